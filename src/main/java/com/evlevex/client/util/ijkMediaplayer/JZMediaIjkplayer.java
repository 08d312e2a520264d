package com.evlevex.client.util.ijkMediaplayer;

import cn.jzvd.JZMediaSystem;

/**
 * The players' media engine (the screens set it on JZMediaManager). ijkplayer is not to be had in
 * this build, so it plays through the Android MediaPlayer engine.
 */
public class JZMediaIjkplayer extends JZMediaSystem {
}
