package com.FF.screenmate;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 *@desc plays a sound using the Android's SoundPool
 *	
 *@see SoundPool
 */
public class PlaySound {

	//Inizializzo le due variabili per memorizzare i due suoni.
	private SoundPool soundPool;
	private int soundID1;
	private int soundID2;
	Context c;

	
	boolean loaded = false;

	public PlaySound(Context c) {
		this.c = c;
		
		// Allows up to 10 simultaneous streams on the music stream.
		soundPool = new SoundPool(10,AudioManager.STREAM_MUSIC,0);
		//Listener use to check if the audio is effectively loaded
		 soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
		      @Override
		          public void onLoadComplete(SoundPool soundPool,
		              int sampleId, int status) {
		        // Set by the first load callback of either sample, whatever its status.
		        loaded = true;
		      }
		    });
		 
		//Loads the two audio into the memory
		soundID1 = soundPool.load(c, R.raw.click1, 1);
		soundID2 = soundPool.load(c, R.raw.switch2, 1);
	}

	/**
	 *Plays an audio. Two different id available 
	 *
	 *@param id identifies the sound to play, 1 or 2
	 */
	public void Play(int id) {
		AudioManager mgrAudio = (AudioManager) c
                .getSystemService(Context.AUDIO_SERVICE);
		float actualVolume = mgrAudio
                .getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = mgrAudio
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = actualVolume / maxVolume;
		
		
		// Nothing plays until a load has completed. Ids other than 1 and 2 are ignored.
		if (loaded)
		{
			switch (id) {
				case 1:
					// Full volume on both channels, priority 0, no loop, normal rate.
					soundPool.play(soundID1, 1, 1, 0, 0, 1);
					break;
				case 2:
					soundPool.play(soundID2, 1, 1, 0, 0, 1);
					break;
			}
		}
	}

}
