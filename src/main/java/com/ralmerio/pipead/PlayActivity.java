/*
 * Hosts the game screen. It reads the saved stage_id, builds a PipeView for it, shows a banner ad
 * unless pay is set, and starts a RefreshHandler that is given the view. PipeView calls back into
 * restoreMess, executeGameOver and executeSuccessAll; the last two open another activity and
 * finish this one.
 */
package com.ralmerio.pipead;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.wooboo.adlib_android.ImpressionAdView;

public class PlayActivity extends Activity
{
	private LinearLayout layout;
    private PipeView pipeView;
    public boolean isMute=false;
    /**
     * Menu item ids 0, 1 and 2, matched in onOptionsItemSelected.
     */
    private final int MENU_ID_PAUSED = 0;
    private final int MENU_ID_RESUME = MENU_ID_PAUSED + 1;
    private final int MENU_ID_RESTART = MENU_ID_PAUSED + 2;     
    public RefreshHandler refreshHandler;
    private SharedPreferences settings;
    private int stage_id=0;
    @Override 
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityUtil.noNotificationBar(this);
		ActivityUtil.noTitleBar(this);
        setContentView(R.layout.play);
    	layout=findViewById(R.id.play);
    	settings=getSharedPreferences("com.ralmerio.pipe", 0);
    	stage_id = settings.getInt("stage_id", 0);
    	pipeView=new PipeView(this,stage_id);
    	layout.addView(pipeView);
    	if(!settings.getBoolean("pay", false))
		{
    		if(!settings.getBoolean("pay", false))
    		{
    			ImpressionAdView.show(this, layout, 80, 0, -1, false, 30);
    		}
		}
    	// Built after the view exists because the handler is given that view.
    	refreshHandler = new RefreshHandler(pipeView);
    	refreshHandler.start();
    }
    public boolean onCreateOptionsMenu(Menu menu)
    {          
        boolean result = super.onCreateOptionsMenu(menu);
        menu.add(0, MENU_ID_PAUSED, 0, R.string.menu_pauseGame).setIcon(android.R.drawable.ic_media_pause); 
        menu.add(0, MENU_ID_RESUME, 0, R.string.menu_resumeGame).setIcon(android.R.drawable.ic_media_play); 
        menu.add(0, MENU_ID_RESTART, 0, R.string.menu_restartGame).setIcon(android.R.drawable.ic_menu_revert); 
        return result;            
    }  
    public boolean onOptionsItemSelected(MenuItem item)
    {        
        switch (item.getItemId())
        {
        // Calls the activity's own onPause and onResume to stop or restart the handler, alongside
        // the music.
        case MENU_ID_PAUSED:
            this.onPause();
            pipeView.pauseBackMusic();
            break;
        case MENU_ID_RESUME:
            this.onResume();
            pipeView.resumeBackMusic();
            break;
        case MENU_ID_RESTART: 
            pipeView.startGame();
            break;
        }        
        return super.onOptionsItemSelected(item);
    }   
    protected void onPause() {
		super.onPause();
		if(refreshHandler != null)
        {
        	refreshHandler.pause();
        }
	}
    public void onResume()
    {
        super.onResume();
        if(refreshHandler != null)
        {
            refreshHandler.resume();
            refreshHandler.start();
        }
    }
    public boolean onKeyDown(int keyCodes,KeyEvent event)
    {
    	// Stops and releases the music before opening the menu and finishing; the key still goes
    	// to super afterwards.
    	if(keyCodes==KeyEvent.KEYCODE_BACK)
		{
    		pipeView.stopBackMusic();
			Intent i=new Intent(this,MenuActivity.class);
			startActivity(i);
			finish();
		}
    	return super.onKeyDown(keyCodes, event);
    }
    public void restoreMess(int id)
    {
    	// commit writes synchronously, and onCreate reads this stage_id the next time the screen
    	// opens.
    	settings.edit().putInt("stage_id", id).commit();
	}
    public void executeGameOver()
    {
    	Intent i=new Intent(this,GameOver.class);
    	startActivity(i);
    	finish();
    }
    public void executeSuccessAll()
    {
    	Intent i=new Intent(this,MenuActivity.class);
    	startActivity(i);
    	finish();
    }
}
