/*
 * Keeps one process-wide SoundPool loaded with a set of raw sounds chosen by an index and plays
 * them at the music stream's current volume. getInstance must come first: it builds a new pool and
 * key-to-sample map whenever the index differs from the last call, then releases the previous
 * pool. playSound plays a key on a background thread and records the resulting stream so stop can
 * halt it later.
 */
package com.telsaren.newlottery.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.soldaro.pay.R;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class SoundManager {

	/**
	 * Keys for playSound; in the SOUND_SLOT set keys 1 to 4 are spin, stop, up and blow, and key 5
	 * is loaded only by the SOUND_YLC11TO5 set.
	 */
	public static final int ID_SOUND_SPIN = 1;
	public static final int ID_SOUND_STOP = 2;
	public static final int ID_SOUND_UP = 3;
	public static  final int ID_SOUND_BLOW=4;
	public static  final int ID_SOUND_ROTARY=5;
	
	
	public static final int SOUND_BFZB = 1; 
	public static final int SOUND_KUAIJIECAIZHONG = 2;
	public static final int SOUND_SLOT = 3;
	public static final int SOUND_YLC11TO5=4;
	public static final int SOUND_YLC11TO5FUDAI=6;
	
	private SoundManager() {
	}

	private static SoundManager manager;
	private static int streamVolume;
	private static SoundPool soundPool;
	// ID为音效标识，Interger为音效ID
	private static HashMap<Integer, Integer> soundPoolMap;

	/**
	 * Starts at 0, which matches no set, and is compared with each new index to decide whether to
	 * rebuild.
	 */
	private static int soundIndex = 0;
	// 音效标识对应的最近一次播放的流ID
	private final ConcurrentHashMap<Integer, Integer> streamMap = new ConcurrentHashMap<Integer, Integer>();

	public synchronized static SoundManager getInstance(Context context,int index) {
		// An unknown index skips every case, keeping the current manager and pool but still
		// recording the index; if no manager exists yet, null is returned.
		if(manager == null || index != soundIndex) {
			SoundPool oldPool = soundPool;
			switch (index) {
			case SOUND_BFZB:
				manager = new SoundManager();
				soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,
						100);
				soundPoolMap = new HashMap<Integer, Integer>();
				soundPoolMap.put(1, soundPool.load(context, R.raw.goal_sound, 1));
				break;
			case SOUND_KUAIJIECAIZHONG:
				manager = new SoundManager();
				soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC,
						100);
				soundPoolMap = new HashMap<Integer, Integer>();
				soundPoolMap.put(1, soundPool.load(context, R.raw.kjcz_click, 1));
				soundPoolMap.put(2, soundPool.load(context, R.raw.kjcz_down, 2));
				soundPoolMap.put(3, soundPool.load(context, R.raw.kjcz_up, 3));
				break;
			case SOUND_SLOT:
				manager = new SoundManager();
				soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC,
						100);
				soundPoolMap = new HashMap<Integer, Integer>();
				soundPoolMap.put(1, soundPool.load(context, R.raw.spin, 1));
				soundPoolMap.put(2, soundPool.load(context, R.raw.stop, 2));
				soundPoolMap.put(3, soundPool.load(context, R.raw.up, 3));
				soundPoolMap.put(4, soundPool.load(context, R.raw.blow, 4));
				break;
			case SOUND_YLC11TO5:
				manager = new SoundManager();
				soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC,100);
				soundPoolMap = new HashMap<Integer, Integer>();
				soundPoolMap.put(1, soundPool.load(context, R.raw.addbet, 1));
				soundPoolMap.put(2, soundPool.load(context, R.raw.openaward, 2));
				soundPoolMap.put(3, soundPool.load(context, R.raw.up, 3));
				soundPoolMap.put(4, soundPool.load(context, R.raw.blow, 4));
				soundPoolMap.put(5, soundPool.load(context, R.raw.rotarysond, 5));
				soundPoolMap.put(6, soundPool.load(context, R.raw.ylc_11to5_fudai, 6));
				break;
			case SOUND_YLC11TO5FUDAI:
				manager = new SoundManager();
				soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC,4000);
				soundPoolMap = new HashMap<Integer, Integer>();
				soundPoolMap.put(1, soundPool.load(context, R.raw.addbet, 1));
				soundPoolMap.put(2, soundPool.load(context, R.raw.openaward, 2));
				soundPoolMap.put(3, soundPool.load(context, R.raw.up, 3));
				soundPoolMap.put(4, soundPool.load(context, R.raw.blow, 4));
				break;
			default:
				break;
			}

			// The old pool is released only after its replacement exists; when the default case
			// keeps the same pool, that pool is not released.
			if (oldPool != null && oldPool != soundPool) oldPool.release();
			soundIndex = index;
		}

		return manager;
	}

	// 声音池中的声音播放
	public void playSound(Context mContext,final int sound,final  int loop) {
		// Copied now so the worker thread uses the set loaded at call time, even if getInstance
		// switches sets before the thread runs.
		final SoundPool pool = soundPool;
		final HashMap<Integer, Integer> poolMap = soundPoolMap;
		new Thread(){
			public void run(){
				AudioManager mgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
				float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
				float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// For example, a setting of 6 out of 15 gives 0.4 for both channels.
				float volume = streamVolumeCurrent / streamVolumeMax;
				// The sound key must be one loaded for the index current when playSound was called.
				int soundID = poolMap.get(sound);
				// Loop 0 plays once and -1 repeats forever; the new stream ID replaces the key's
				// previous one, so stop reaches only the latest play. A key missing from the map
				// fails at the int unboxing above, on the worker thread.
				streamMap.put(sound, pool.play(soundID, volume, volume, 0, loop, 1));
			}
		}.start();
	}
	// 停止指定的声音流
	public void stop(int streamID) {
		// Takes a sound key and stops the stream that its last play returned.
		Integer playedStream = streamMap.get(streamID);
		// The map is concurrent because worker threads write it while callers read it here; a key
		// that has never been played does nothing.
		if (playedStream != null) soundPool.stop(playedStream);
	}
}
