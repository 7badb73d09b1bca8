package com.samsung.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the handset's sound API, which no registry serves: it opens the named resource and
 * keeps the play state, but makes no sound.
 */
public class AudioClip {

    boolean playing;

    public AudioClip(int type, String filename) throws IOException
    {
        InputStream in = AudioClip.class.getResourceAsStream(filename);
        if(in == null)
            throw new IOException("Resource not found: " + filename);
        in.close();
    }

    /**
     * Loop and volume are ignored here; the handset's class applies them.
     */
    public void play(int loop, int volume)
    {
        playing = true;
    }

    public void stop()
    {
        playing = false;
    }
}
