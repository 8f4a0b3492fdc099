/*
 * Wraps TextToSpeech to read text aloud in Chinese; the engine starts asynchronously in the
 * constructor, and onInit sets the language and shows a toast if that language lacks data or is
 * unsupported.
 */
package com.cylezo.ztlt.model.util.system;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.cylezo.ztlt.R;

import java.util.Locale;

public class MaTextSpeaker
{
    private TextToSpeech tts = null;
    
    private Context context = null;
    
    public MaTextSpeaker(final Context context)
    {
        this.context = context;
        
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener()
        {
            @Override
            public void onInit(int status)
            {
                // On a failed init status nothing is shown and setLanguage is not called.
                if(status == TextToSpeech.SUCCESS)
                {
                    // 设置朗读语言 
                    int result= tts.setLanguage(Locale.CHINA);  
                    if(result==TextToSpeech.LANG_MISSING_DATA||result==TextToSpeech.LANG_NOT_SUPPORTED){  
                        Toast.makeText(context, context.getString(R.string.the_device_intelligent_voice_is_not_open), Toast.LENGTH_SHORT).show();  
                    }  
                }
            }
        });
    }
    
    public void speak(String text)
    {
        // QUEUE_FLUSH drops any utterance still queued, so each call replaces the one before.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null); 
    }
    
    public void speak(int resId)
    {
        tts.speak(context.getString(resId), TextToSpeech.QUEUE_FLUSH, null);
    }
}
