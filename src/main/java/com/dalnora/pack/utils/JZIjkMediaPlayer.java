package com.dalnora.pack.utils;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * The feed's media engine: plays through the platform MediaPlayer, honouring the data source's
 * looping flag. The player creates it by reflection with the (Jzvd) constructor.
 */
public class JZIjkMediaPlayer extends JZMediaSystem {

    public JZIjkMediaPlayer(Jzvd jzvd) {
        super(jzvd);
    }
}
