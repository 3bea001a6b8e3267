/*
 * Keeps one process-wide SoundPool loaded with one group of raw clips, chosen by a group number,
 * and plays or stops those clips by small integer keys. getInstance builds a new pool, key map and
 * manager whenever the requested group differs from the last one, and releases the previous pool
 * first. playSound takes the pool and map current at call time and plays on a fresh background
 * thread at the music stream's current volume ratio. It records each key's latest stream ID in the
 * instance so that stop can halt it.
 */
package com.soldaro.newlottery.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.soldaro.pay.R;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class SoundManager { 
	//声音ID
	public static final int ID_SOUND_SPIN = 0x01;
	public static final int ID_SOUND_STOP = 0x02;
	public static final int ID_SOUND_UP = 0x03;
	public static final int ID_SOUND_BLOW = 0x04;
	public static final int ID_SOUND_ROTARY = 0x05;
	
	 // 需要单例  
    private static SoundManager manager;  
    // SoundPool对象   
    private static SoundPool soundPool;  
    // 上一个音频对象  
    private static int soundIndex;
    // 注册音频ID  
    private static HashMap<Integer, Integer> soundPoolMap;
    /**
     * Group numbers handled by getInstance. No case exists for 5, so passing it releases the
     * current pool, builds nothing, still records 5 and returns the previous manager or null.
     */
    public static final int SOUND_BFZB = 1;
    public static final int SOUND_KUAIJIECAIZHONG = 2;
    public static final int SOUND_SLOT = 3;
    public static final int SOUND_YLC11TO5 = 4;
    public static final int SOUND_YLC11TO5FUDAI = 6;
    // 音频ID对应的最近一次播放的流ID
    private final ConcurrentHashMap<Integer, Integer> streamMap = new ConcurrentHashMap<Integer, Integer>();
    // 单例模式  
    private SoundManager() {  
  
    }  
  
    /** 
     * Instance one. 
     * 
     * @param context Context对象 
     * @param currentIndex 音频组编号
     * @return SoundManager对象 
     */  
    public synchronized static  SoundManager getInstance(Context context, int currentIndex) {  
        // A cached manager is reused only when it exists and the group matches. Any other group
        // number rebuilds everything below.
        if(manager != null && soundIndex == currentIndex)
            return manager;
        // Stream IDs held by an older manager belong to this pool, so they become meaningless once
        // it is released.
        if (soundPool != null) soundPool.release();
        switch (currentIndex) {
            case SOUND_BFZB: {
                manager = new SoundManager();
               
                // maxStreams is 1, so only one clip of this group can sound at a time.
                soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
                soundPoolMap = new HashMap<Integer, Integer>();
                // 把音频加载到音频池中
                soundPoolMap.put(1, soundPool.load(context, R.raw.goal_sound, 1));
                break;
            }
            case SOUND_KUAIJIECAIZHONG: {
                manager = new SoundManager();

                soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
                soundPoolMap = new HashMap<Integer, Integer>();
                // 把音频加载到音频池中
                soundPoolMap.put(1, soundPool.load(context, R.raw.kjcz_click, 1));
                soundPoolMap.put(2, soundPool.load(context, R.raw.kjcz_down, 2));
                soundPoolMap.put(3, soundPool.load(context, R.raw.kjcz_up, 3));
                break;
            }
            case SOUND_SLOT: {
                manager = new SoundManager();

                soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
                soundPoolMap = new HashMap<Integer, Integer>();
                // 把音频加载到音频池中
                soundPoolMap.put(1, soundPool.load(context, R.raw.spin, 1));
                soundPoolMap.put(2, soundPool.load(context, R.raw.stop, 2));
                soundPoolMap.put(3, soundPool.load(context, R.raw.up, 3));
                soundPoolMap.put(4, soundPool.load(context, R.raw.blow, 4));

                break;
            }
            case SOUND_YLC11TO5: {
                manager = new SoundManager();

                // This group gets six streams, one per registered clip.
                soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 100);
                soundPoolMap = new HashMap<Integer, Integer>();
                // 把音频加载到音频池中
                soundPoolMap.put(1, soundPool.load(context, R.raw.addbet, 1));
                soundPoolMap.put(2, soundPool.load(context, R.raw.openaward, 2));
                soundPoolMap.put(3, soundPool.load(context, R.raw.up, 3));
                soundPoolMap.put(4, soundPool.load(context, R.raw.blow, 4));
                soundPoolMap.put(5, soundPool.load(context, R.raw.rotarysond, 5));
                soundPoolMap.put(6, soundPool.load(context, R.raw.ylc_11to5_fudai, 6));

                break;
            }
            case SOUND_YLC11TO5FUDAI: {
                manager = new SoundManager();
                // This group registers only the first four clips of group SOUND_YLC11TO5, so keys
                // 5 and 6 are absent here.
                soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 4000);
                soundPoolMap = new HashMap<Integer, Integer>();
                // 把音频加载到音频池中
                soundPoolMap.put(1, soundPool.load(context, R.raw.addbet, 1));
                soundPoolMap.put(2, soundPool.load(context, R.raw.openaward, 2));
                soundPoolMap.put(3, soundPool.load(context, R.raw.up, 3));
                soundPoolMap.put(4, soundPool.load(context, R.raw.blow, 4));

                break;
            }
        }

        // The number is recorded after the switch, even when no case matched.
        soundIndex = currentIndex;
        return manager;
    }
    /** 
     * 在新线程中按当前媒体音量播放已注册的音频
     * @param mContext Context对象 
     * @param sound 注册的音频ID
     * @param loop 循环次数
     */  
    public void playSound(final Context mContext, final int sound, final int loop) {
        // The pool and map are captured on the calling thread, so a later group switch does not
        // change which pool this play targets.
        final SoundPool pool = soundPool;
        final HashMap<Integer, Integer> poolMap = soundPoolMap;
        Thread audioThread = new Thread()
        {
            public void run()
            {
                // 获得当前音量  
                AudioManager am = (AudioManager) mContext  
                        .getSystemService(Context.AUDIO_SERVICE);  
                float audioMaxVolumn = am  
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);  
                float volumnCurrent = am  
                        .getStreamVolume(AudioManager.STREAM_MUSIC);  
                // The int volumes are read into floats, so the division is not integer division.
                // For example, volume 6 of max 15 gives 0.4 on both channels.
                float volumnRatio = volumnCurrent / audioMaxVolumn;  
                // A sound key that is not in the map of the group current at the call gives null,
                // and unboxing it throws NullPointerException in this thread.
                streamMap.put(sound, pool.play(poolMap.get(sound), volumnRatio, volumnRatio, 0, loop, 1f));
                // 这里要说一下play第一个参数是声音的ID，第二个是左声道音量，第三个是右声道音量，第四个是流的优先级，最低为0，
                // 第五个是是否循环播放0为不循环，-1为循环，最后一个参数为播放比率，从0.5到2，1为正常比率。

            }
        };
        // Each call starts its own thread, so two quick calls for the same key may record their
        // stream IDs in either order.
        audioThread.start();
    }
    
    /***********************************************************
     * 
     * 
     * 关闭音频
     */
    public void stop(int soundID) {
    	// The stream ID comes from this instance's map, which audio threads write concurrently,
    	// but the stop goes to the static pool. A key never played through this instance does
    	// nothing.
    	Integer streamID = streamMap.get(soundID);
    	if (streamID != null) soundPool.stop(streamID);
    }
    
}
