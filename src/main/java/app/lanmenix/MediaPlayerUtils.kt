/*
 * Plays a raw resource through a single MediaPlayer while following audio focus. Callers load a
 * clip with setDataAndPrepare and then call play, which requests focus and either starts at once
 * or sets pendingPlay when the grant is delayed. The focus listener pauses on loss and restarts
 * when focus returns after a delayed request or a transient loss. The pendingPlay and
 * transientLoss flags link play, the focus callback and release. release keeps the playback
 * position, id and looping flag, so resume can rebuild the player and play again unless a one-shot
 * clip has already completed.
 */
package app.lanmenix

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener

import log.Logger

class MediaPlayerUtils constructor(context: Context, focusGain: Int) {
    /**
     * Saved by release and applied by onPrepared through seekTo; 0 until the first release.
     */
    private var currentProgress = 0
    private val focusListener = OnAudioFocusChangeListener { focusChange ->
        onAudioFocusChange(
            focusChange
        )
    }
    private val appContext: Context
    private val audioManager: AudioManager
    private val focusRequest: AudioFocusRequest

    // Set when focus is granted later; playback starts once focus arrives
    private var pendingPlay = false

    // Set when focus is lost temporarily; playback resumes once focus returns
    private var transientLoss = false
    private val lock = Any()
    private var mediaPlayer: MediaPlayer? = null
    private var onCompletionListener: OnCompletionListener? = null
    private var completed = false
    private var voiceId = -1
    private var looping = false

    init {
        appContext = context.applicationContext
        audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Accepting delayed gain lets requestAudioFocus return AUDIOFOCUS_REQUEST_DELAYED, with
        // the grant arriving later through focusListener.
        focusRequest = AudioFocusRequest.Builder(focusGain)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            .setAcceptsDelayedFocusGain(true)
            .setOnAudioFocusChangeListener(focusListener)
            .build()
        Logger.info(TAG, "init")
    }

    fun onAudioFocusChange(focusChange: Int) {
        Logger.info(TAG, "OnAudioFocusChange focusChange=$focusChange")
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                synchronized(lock) {
                    // Permanent loss clears both flags so that a later gain does not restart
                    // playback. Transient loss instead sets transientLoss so that the next gain
                    // resumes.
                    transientLoss = false
                    pendingPlay = false
                }
                pause()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                synchronized(lock) {
                    transientLoss = true
                    pendingPlay = false
                }
                pause()
            }
            AudioManager.AUDIOFOCUS_GAIN, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> {
                // Gain restarts playback only when play was waiting for delayed focus or was
                // interrupted transiently; any other gain is ignored.
                if (pendingPlay || transientLoss) {
                    synchronized(lock) {
                        pendingPlay = false
                        transientLoss = false
                    }
                    start()
                }
            }
            else -> {}
        }
    }

    fun onPrepared(owner: MediaPlayer, player: MediaPlayer?) {
        Logger.info(TAG, "OnPrepared currentProgress=$currentProgress")
        // Seeks to the position saved by the last release, for example 0 on first use.
        owner.seekTo(currentProgress)
    }

    fun onCompletion(owner: MediaPlayer, player: MediaPlayer?) {
        // The caller's listener runs before the player is released. completed then stops resume
        // from replaying the finished clip.
        onCompletionListener?.onCompletion(owner)
        completed = true
        Logger.info(TAG, "OnCompletion")
        release()
    }

    fun pause() {
        mediaPlayer?.pause()
    }

    fun play() {
        var playbackNowAuthorized = false
        if (mediaPlayer == null) {
            return
        }
        // Focus is requested on every call. REQUEST_FAILED leaves the player idle and both flags
        // unchanged.
        val res = audioManager.requestAudioFocus(focusRequest)
        synchronized(lock) {
            when (res) {
                AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                }
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                    start()
                    playbackNowAuthorized = true
                }
                AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> {
                    pendingPlay = true
                }
                else -> {}
            }
        }
        Logger.info(TAG, "play playbackNowAuthorized=$playbackNowAuthorized res=$res")
    }

    fun start() {
        mediaPlayer?.start()
    }

    fun release() {
        transientLoss = false
        pendingPlay = false
        val mp = mediaPlayer
        if (mp != null) {
            mp.setOnPreparedListener(null)
            mp.setOnCompletionListener(null)
            // The position must be read before stop and release, because a released MediaPlayer
            // can no longer report it.
            currentProgress = mp.currentPosition
            mp.stop()
            mp.release()
            mediaPlayer = null
            // Focus is abandoned only when a player existed, so a second release call does
            // nothing.
            audioManager.abandonAudioFocusRequest(focusRequest)
            Logger.info(TAG, "release")
        }
    }

    fun resume() {
        // completed is set only from onCompletion, which is registered only for non-looping clips,
        // so a looping clip is rebuilt and played on every call.
        if (!completed) {
            setDataAndPrepare(voiceId, looping)
            play()
        }
    }

    fun setDataAndPrepare(voiceId: Int, looping: Boolean) {
        // Zero or negative ids are rejected before any stored state changes.
        if (voiceId <= 0) {
            Logger.info(TAG, "setDataAndPrepare voiceId=$voiceId is error!")
            return
        }
        this.voiceId = voiceId
        this.looping = looping
        // The player is created lazily and kept in mediaPlayer for pause, start and release.
        val mp = mediaPlayer ?: MediaPlayer().also { mediaPlayer = it }
        mp.setDataSource(appContext.resources.openRawResourceFd(voiceId))
        // prepare() is synchronous, so the player can start as soon as this returns.
        mp.prepare()
        mp.isLooping = looping
        mp.setOnPreparedListener { player ->
            onPrepared(mp, player)
        }
        // A looping clip never completes, so only one-shot clips get the completion hook, which
        // releases the player.
        if (!looping) {
            mp.setOnCompletionListener { player ->
                onCompletion(mp, player)
            }
        }
        Logger.info(TAG, "setDataAndPrepare voiceId=$voiceId looping=$looping")
    }

    fun setOnCompletionListener(listener: OnCompletionListener?) {
        onCompletionListener = listener
    }

    companion object {
        private const val TAG = "MediaPlayerUtils"
    }
}
