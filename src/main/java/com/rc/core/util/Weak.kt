package com.rc.core.util

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that keeps its value through a WeakReference, so a helper does not keep an
 * activity alive: `val context: Context? by Weak { context }`.
 */
class Weak<T : Any>(initializer: () -> T?) : ReadWriteProperty<Any?, T?> {
    private var mReference = WeakReference(initializer())

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? = mReference.get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        mReference = WeakReference(value)
    }
}
