// Stand-in for the maker's animation view (an animation renderer, which is not rebuilt here): an
// image view that shows the picture in a raw resource and fades it in when played.
package com.oplus.anim;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

public class EffectiveAnimationView extends AppCompatImageView {
    private boolean playing;
    private float restAlpha;

    public EffectiveAnimationView(Context context) {
        super(context);
    }

    public EffectiveAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image stored in the raw resource; a resource that is no image shows nothing. */
    public void setAnimation(int rawRes) {
        try (InputStream in = getResources().openRawResource(rawRes)) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            setImageDrawable(null);
        }
    }

    /** Fades the picture in from transparent to the alpha the view had before playing. */
    public void playAnimation() {
        if (!playing) {
            restAlpha = getAlpha();
            playing = true;
        }
        animate().cancel();
        setAlpha(0f);
        animate().alpha(restAlpha).setDuration(300).withEndAction(() -> playing = false).start();
    }

    /** Plays the animation. */
    public void v() {
        playAnimation();
    }
}
