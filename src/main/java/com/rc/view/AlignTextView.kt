/*
 * Justifies plain-String text in a TextView by spreading each line's leftover width evenly between
 * its characters. The alignOnlyOneLine attribute is read once in init. onDraw sends String text to
 * handleString and anything else, such as spanned text, to the normal TextView drawing.
 * handleString walks the lines of the existing Layout, drawing the last line unchanged and passing
 * the others to drawScaledText, which draws character by character with a fixed extra gap.
 */
package com.rc.view

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.rc.view.flowlayout.R

/**
 * @Desc : 可自调整的TextView组件
 *              修正TextView在字符串间隔不正常的问题
 */

class AlignTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * 匹配仅一行时是否要拉伸
     */
    private var alignOnlyOneLine: Boolean

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView)
        alignOnlyOneLine = typedArray.getBoolean(R.styleable.AlignTextView_alignOnlyOneLine, false)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        val text = text
        if(text is String) {
            // super.onDraw is skipped here, so only the characters drawn by handleString appear,
            // placed from the padding and not from gravity.
            handleString(text, canvas)
        } else {
            super.onDraw(canvas)
        }
    }

    /**
     * 设置段落居长
     * @param text
     */
    private fun handleString(text: String, canvas: Canvas?) {
        val layout = layout
        val lineCount = layout.lineCount

        for (i in 0 until lineCount) {
            val lineBaseLine = layout.getLineBaseline(i).toFloat() + paddingTop
            // 开始结束下标
            val lineStart = layout.getLineStart(i)
            val lineEnd = layout.getLineEnd(i)
            // 如果开启了单行时仍旧拉伸并且仅有一行，那么就拉伸完
            if(alignOnlyOneLine && layout.lineCount == 1) {
                // With a single line it is also the last line, which would otherwise be drawn
                // unstretched; this branch stretches it instead.
                val line = text.substring(lineStart, lineEnd)
                val width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, paint)
                drawScaledText(canvas, line, lineBaseLine, width)
                continue
            }
            val isLastLine = i == layout.lineCount - 1
            if (isLastLine) { // 最后一行按原样绘制，不拉伸
                if(null != canvas) {
                    val line = text.substring(lineStart)
                    canvas.drawText(line, paddingLeft.toFloat(), lineBaseLine, paint)
                }
            } else {
                val line = text.substring(lineStart, lineEnd)
                val width = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, paint)
                drawScaledText(canvas, line, lineBaseLine, width)
            }
        }
    }

    /**
     * 绘制文本内容，可将一行的内容尽量填满
     * @param canvas 画布对象，提供渲染技能
     * @param line 文本内容
     * @param lineBaseLine Y坐标
     * @param width 当前行宽总长度
     */
    @Suppress("SameParameterValue")
    private fun drawScaledText(canvas: Canvas?, line: String, lineBaseLine: Float, width: Float) {
        // 空行不绘制
        if (line.isEmpty()) {
            return
        }
        // 取出字符切割的长度
        val spaceCount = line.length
        // X坐标从文本内边距开始
        var startX = paddingLeft + 0.0f
        // 以换行结尾或只有一个字符时不拉伸
        if (line[line.length - 1] == '\n' || line.length - 1 == 0) {
            if(null != canvas) {
                canvas.drawText(line, startX, lineBaseLine, paint)
            }
        } else {
            val extraSpaceWidth = (this.measuredWidth - width - this.paddingLeft - this.paddingRight)
            // For example, measuredWidth 300, padding 10 on each side, a line width of 200 and
            // five characters give 80 / 4 = 20 extra pixels after each character; a line wider
            // than the room yields a negative gap.
            val average = extraSpaceWidth / (spaceCount - 1)
            for (i in line.indices) {
                val str = line[i].toString()
                val charWidth = StaticLayout.getDesiredWidth(str, paint)
                if (null != canvas) {
                    canvas.drawText(str, startX, lineBaseLine, paint)
                }
                startX += charWidth + average
            }
        }
    }

}
