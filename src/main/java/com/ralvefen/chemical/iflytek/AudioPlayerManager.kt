package com.ralvefen.chemical.iflytek

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes
import com.rc.core.log.RcLog

/**
 * Plays the voice prompts from res/raw. One prompt plays at a time: a new one stops the last.
 */
object AudioPlayerManager {

    /** The application context, handed over once by ChemicalApp. */
    lateinit var appContext: Context
        private set

    private var mPlayer: MediaPlayer? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    @Synchronized
    fun speakVoice(@RawRes resId: Int) {
        mPlayer?.let {
            mPlayer = null
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                // not started yet
            }
            it.release()
        }
        val player = try {
            MediaPlayer.create(appContext, resId)
        } catch (e: Exception) {
            null
        }
        if (player == null) {
            RcLog.warn("[AudioPlayerManager] cannot play raw resource $resId")
            return
        }
        mPlayer = player
        player.setOnCompletionListener { completed ->
            synchronized(this) {
                if (mPlayer === completed) mPlayer = null
            }
            completed.release()
        }
        player.start()
    }
}
