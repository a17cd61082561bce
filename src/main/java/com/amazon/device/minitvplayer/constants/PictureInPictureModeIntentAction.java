/*
 * Four picture-in-picture controls, each holding a drawable id, two string resource ids for its
 * title and content description, and a request code. The request codes run from 1 to 4 in
 * declaration order, one per constant.
 */
package com.amazon.device.minitvplayer.constants;

import com.amazon.device.minitvplayer.R;

/**
 * The buttons of the picture-in-picture window. The name is the broadcast action a tap sends.
 */
public enum PictureInPictureModeIntentAction {
    SKIP_BACKWARD(R.drawable.minitv_pip_skip_backward, R.string.minitv_pip_skip_backward_title,
            R.string.minitv_pip_skip_backward_description, 1),
    PAUSE(R.drawable.minitv_pip_pause, R.string.minitv_pip_pause_title, R.string.minitv_pip_pause_description, 2),
    PLAY(R.drawable.minitv_pip_play, R.string.minitv_pip_play_title, R.string.minitv_pip_play_description, 3),
    SKIP_FORWARD(R.drawable.minitv_pip_skip_forward, R.string.minitv_pip_skip_forward_title,
            R.string.minitv_pip_skip_forward_description, 4);

    public final int iconResId;
    /**
     * A string resource id, not the text itself; contentDescription is the same kind of value.
     */
    public final int title;
    public final int contentDescription;
    public final int requestCode;

    PictureInPictureModeIntentAction(int iconResId, int title, int contentDescription, int requestCode) {
        this.iconResId = iconResId;
        this.title = title;
        this.contentDescription = contentDescription;
        this.requestCode = requestCode;
    }
}
