#!/usr/bin/env bash
# Android build steps Maven has no plugin for (run by exec-maven-plugin in generate-sources):
# 1. copies src/main/java and stubs/libs, less the files named in $1 (pom's build.excludes),
#    to target/generated-sources/app, which kotlinc and javac compile;
# 2. unpacks each AAR on the class path: classes into target/classes (test-only AARs into
#    target/test-classes), res for aapt;
# 3. runs Debian's aapt on the app's res and the AARs' res: R for the app, resources.ap_;
# 4. writes R for each library package from its R.txt with the app's ids (and com.rc.view.flowlayout.R);
# 5. writes com/android/tools/test_config.properties, by which Robolectric finds the app.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
src=$t/generated-sources/app gen=$t/generated-sources/r aars=$t/aars
rm -rf "$src" "$gen" "$aars"
mkdir -p "$src" "$gen" "$aars" "$t/classes" "$t/test-classes" "$t/generated-test-resources/com/android/tools"

cp -r "$base/src/main/java/." "$base/stubs/libs/." "$src/"
for f in ${1:-}; do rm -f "$src/$f"; done

# AARs in Maven's order; the list has no final newline.
unpack() { # list-file dest-classes
  tr ':' '\n' < "$1" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ -d "$aars/$name" ] && continue
    mkdir -p "$aars/$name"
    unzip -q -o "$aar" -d "$aars/$name"
    [ -f "$aars/$name/classes.jar" ] && unzip -q -o "$aars/$name/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    for j in "$aars/$name"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
    echo "$name"
  done
}
unpack "$t/aars-main.txt" "$t/classes" > "$aars/main.txt"
unpack "$t/aars-test.txt" "$t/test-classes" > "$aars/test.txt"

# aapt v1 rejects a few forms of newer library XML: rewrite them in the unpacked copies.
resdirs=()
while read -r name; do
  r=$aars/$name/res
  [ -d "$r" ] || continue
  find "$r" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e '/<declare-styleable/,/<\/declare-styleable>/ { /<attr[^>]*name="android:/ s/ format="[^"]*"// }' \
    -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<dimen name="([^"]*)">([0-9.]+)%<\/dimen>/<item type="fraction" name="\1">\2%<\/item>/g' \
    -e 's/"@id\//"@+id\//g'
  resdirs+=(-S "$r")
done < "$aars/main.txt"

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --output-text-symbols "$t" -F "$t/resources.ap_"

# R for the libraries: each package's symbols with the ids aapt gave the app.
python3 - "$t/R.txt" "$aars" "$gen" <<'PY'
import os, re, sys
app, aars, gen = sys.argv[1:]
ids = {}
for line in open(app):
    jt, typ, name, val = line.rstrip("\n").split(" ", 3)
    ids[(typ, name)] = (jt, val)
def write(pkg, keys):
    types = {}
    for typ, name in keys:
        if (typ, name) in ids:
            types.setdefault(typ, []).append(name)
    out = ["package %s;" % pkg, "public final class R {"]
    for typ in sorted(types):
        out.append("  public static final class %s {" % typ)
        for name in types[typ]:
            jt, val = ids[(typ, name)]
            out.append("    public static %s %s = %s;" % (jt, name, val if jt == "int" else "new int[]" + val))
        out.append("  }")
    out.append("}")
    d = os.path.join(gen, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w").write("\n".join(out) + "\n")
for name in open(os.path.join(aars, "main.txt")).read().split():
    rtxt, man = os.path.join(aars, name, "R.txt"), os.path.join(aars, name, "AndroidManifest.xml")
    if not (os.path.exists(rtxt) and os.path.exists(man)) or os.path.getsize(rtxt) == 0:
        continue
    pkg = re.search(r'package="([^"]+)"', open(man, encoding="utf-8").read()).group(1)
    write(pkg, [tuple(l.split(" ", 3)[1:3]) for l in open(rtxt) if l.strip()])
# com.rc.view.AlignTextView reads its styleable from com.rc.view.flowlayout.R.
write("com.rc.view.flowlayout", [k for k in ids if k[0] == "styleable" and k[1].startswith("AlignTextView")])
PY

cat > "$t/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ralvefen.chemical
PROPS
