// Stand-in for cn.jzvd.BDMediaPlayer (a media engine for the JiaoZi video player that no served
// jiaozivideoplayer has). It plays through the served player's own JZMediaSystem (android.media.MediaPlayer).
package cn.jzvd;

import android.content.Context;

public class BDMediaPlayer extends JZMediaSystem {

    public BDMediaPlayer(Context context) {
        super();
    }
}
