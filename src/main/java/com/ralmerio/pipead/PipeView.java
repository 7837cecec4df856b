/*
 * Runs a falling-piece pipe puzzle on a 6-by-9 grid. newCase picks a random piece type and column,
 * and each logic call either moves the piece down one row, lands it into body, or spawns the next
 * one. The link checks then look for a chain from fixed start cells to the end cell at column 5,
 * row 8. Levels 0 to 7 need one chain from column 0, row 6; levels 8 to 15 also need one from
 * column 0, row 2, and lose if the lower chain's marks reach column 0, row 5. onDraw paints the
 * board, moves gamestate to success or game over, and hands control back to PlayActivity.
 */
package com.ralmerio.pipead;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.Random;

    public class PipeView extends View implements View.OnTouchListener
    {
        public static int SCREEN_W = 480;
        public static int SCREEN_H = 320;
        /**
         * Static, so the value is shared by every PipeView; 0 matches none of the STATE_
         * constants, so logic, onDraw, keys and touches do nothing until startGame sets
         * STATE_PLAY.
         */
        public static int gamestate = 0;
        public static final int STATE_PLAY										= 1;
        public static final int STATE_SUCCESS									= 2;
        public static final int STATE_GAMEOVER								= 3;
        private Bitmap bg;
        private Bitmap success;
        private Bitmap crossBmp;
        private Bitmap linkFailBmp;
        private Bitmap down,left,right;
        /**
         * Indexed by the piece type stored in body (1 to 11); slot 0 stays null because 0 marks an
         * empty cell, which is never drawn.
         */
        private Bitmap []mBlock=new Bitmap[12];
        /**
         * Side of one cell in pixels; cell (i, j) is drawn at beginDrawX + 30*i, beginDrawY +
         * 30*j, so column 5, row 8 lands at (250, 290).
         */
        public static int caseWidth=30;
        private int beginDrawX=100;
        private int beginDrawY=50;
        public static int body_W=6;
        public static int body_H=9;
        /**
         * Placed pieces indexed [column][row]; 0 is empty, 1 to 11 a piece type.
         */
        public static int[][]body=new int[body_W][body_H];
        /**
         * Cells marked 1 here get the ok image for the lower chain; isFinishDown clears it when
         * that chain does not link.
         */
        public static int[][]body1=new int[body_W][body_H];
        /**
         * Same marks for the upper chain, cleared by isFinishUp when it does not link.
         */
        public static int[][]body2=new int[body_W][body_H];
        /**
         * newCase copies nextColor into currentColor before rolling a fresh nextColor, so a
         * level's first piece is the type rolled by the previous newCase call (1 if none has run
         * yet).
         */
        public static int currentColor=1;
        public static int nextColor=1;
        private Paint paint;
        public static int currentX;
        public static int currentY;
        public Random rand;
        private boolean isMute=false;
        private AssetsSound backMusic;
        private Bitmap ok;
        private Bitmap restart;
        private int index;
        private int index1;
        private int index2;
        private int id;
        private boolean downSuccess1=false;
        private boolean downSuccess2=false;
        private boolean upSuccess=false;
        private boolean cross=false;
        private boolean linkFail=false;
        private boolean flagDown=false;
        private boolean flagUp=false;
        /**
         * Smallest drop distance found by fastDrop; reset to body_H (9) after each use, which is
         * larger than any real drop.
         */
        private int iStep=body_H;
        /**
         * A fail or success overlay changes gamestate once its counter exceeds 5, so the overlay
         * is drawn six times first.
         */
        private int frame5=5;
        private int crossFrame=0;
        private int linkFailFrame=0;
        private int ok1Frame=0;
        private int ok2Frame=0;
        private Context context;
        private boolean isNewCase=false;
        private boolean isMoveDown=true;
        public static int oneLineStartType;
        public static int oneLineEndType;
        public static int twoLineStartUpType;
        private boolean isCombo=false;
        private boolean isGameOver=false;
        private boolean isGameSuccess=false;
        private SharedPreferences settings;
        private MinSound mSound;
        private boolean pay=false;
        /**
         * Wires touch and focus, reads mute and pay from the shared preferences, starts looping
         * music unless muted, loads the sound and bitmaps, then starts the level. The constructor
         * sets id before calling this, so a stored level of 3 or more without pay reaches
         * executePaypal here and still goes on to start the game.
         */
        public void initTerisme(Context context)
        {
            this.context=context;
            setOnTouchListener(this);
            setFocusable(true);
            paint=new Paint();
            paint.setTextSize(18);
            rand=new Random();
            // Mode 0 is Context.MODE_PRIVATE; PlayActivity reads stage_id from this same file.
            settings=context.getSharedPreferences("com.ralmerio.pipe", 0);
            isMute=settings.getBoolean("mute", false);
            pay=settings.getBoolean("pay", false);
            // isMute is read only once, so backMusic is null exactly when isMute is true; that is
            // why every music method tests isMute first.
            if(!isMute)
            {
                backMusic=new AssetsSound(context,R.raw.backmusic);
                backMusic.loop();
            } 
            if(id>=3&&!pay)
            {
            	this.executePaypal();
            }
            mSound=new MinSound(context);
            mSound.initSounds();
            // Registers the landing sound in slot 0, which doCombo plays.
            mSound.loadSfx(R.raw.combo, 0);
            loadFP();
            startGame();
        }
        /**
         * id is the stage index and must be set before initTerisme, because startGame uses it to
         * index the Confige arrays and to choose one- or two-chain rules.
         */
        public PipeView(Context context,int id)
		{
			super(context);
			this.context=context;
			this.id=id;
			initTerisme(context);
		}
        /**
         * Decodes the fixed bitmaps once; mBlock slots 1 to 11 line up with the type numbers
         * stored in body and tested by the link rules.
         */
        public void loadFP()
        {
            Resources res= getResources();
            crossBmp =BitmapFactory.decodeResource(res,R.drawable.cross);
            linkFailBmp=BitmapFactory.decodeResource(res,R.drawable.linkfail);
            left=BitmapFactory.decodeResource(res,R.drawable.left);
            right=BitmapFactory.decodeResource(res,R.drawable.right);
            down=BitmapFactory.decodeResource(res,R.drawable.down);
            mBlock[1]=BitmapFactory.decodeResource(res,R.drawable.h);
            mBlock[2]=BitmapFactory.decodeResource(res,R.drawable.s);
            mBlock[3]=BitmapFactory.decodeResource(res,R.drawable.jc);
            mBlock[4]=BitmapFactory.decodeResource(res,R.drawable.xs);
            mBlock[5]=BitmapFactory.decodeResource(res,R.drawable.xx);
            mBlock[6]=BitmapFactory.decodeResource(res,R.drawable.xz);
            mBlock[7]=BitmapFactory.decodeResource(res,R.drawable.xy);
            mBlock[8]=BitmapFactory.decodeResource(res,R.drawable.ys);
            mBlock[9]=BitmapFactory.decodeResource(res,R.drawable.yx);
            mBlock[10]=BitmapFactory.decodeResource(res,R.drawable.zs);
            mBlock[11]=BitmapFactory.decodeResource(res,R.drawable.zx);
            ok=BitmapFactory.decodeResource(res,R.drawable.ok);
            restart=BitmapFactory.decodeResource(res,R.drawable.refresh);                
        }
        /**
         * Resets the grid, chain flags and overlays, picks portrait indices, loads this level's
         * background and success image, spawns a piece and enters STATE_PLAY. The restart button,
         * the restart menu item and a tap after success all call it.
         */
        public void startGame()
        {       
            Resources res= getResources();
            for(int i=0;i<body.length;i++)
            {
                for(int j=0;j<body[i].length;j++)
                {
                    // body1 and body2 are cleared only at cells that are occupied in body.
                    if(body[i][j]!=0)
                    {
                        body[i][j]=0;
                        body1[i][j]=0;
                        body2[i][j]=0;
                    }
                }
            }
            oneLineStartType=0;
            oneLineEndType=0;
            twoLineStartUpType=0;
            // upSuccess and cross must be cleared here because onDraw's two-chain success test
            // reads them directly.
            downSuccess1=false;
            downSuccess2=false;
            upSuccess=false;
            cross=false;
            linkFail=false;
            flagDown=false;
            isCombo=false;
            crossFrame=0;
            linkFailFrame=0;
            ok1Frame=0;
            // Levels 0 to 7 use one portrait index from 0 to 7. Levels 8 to 15 draw two, rerolling
            // index2 until it differs: 4 and 4 rerolls, 4 and 1 is kept.
            if(id>=0&&id<=7)
            {
            	index=(int)(Math.random()*8);
            }
            else if(id>=8&&id<16)
            {
            	index1=(int)(Math.random()*8);
                index2=(int)(Math.random()*8);
                while(index2==index1)
                {
                	index2=(int)(Math.random()*8);
                }
            }
            bg= BitmapFactory.decodeResource(res, Confige.backgrounds[id]);
            // Success image: confs[0] for levels 0 to 7, confs[1] for 8 to 14, confs[2] for level
            // 15.
            if(id>=0&&id<=7)
            {
            	success=BitmapFactory.decodeResource(res,Confige.confs[0]);
            }
            else if(id>=8&&id<15)
            {
            	success=BitmapFactory.decodeResource(res,Confige.confs[1]);
            }
            else if(id==15)
            {
            	success=BitmapFactory.decodeResource(res,Confige.confs[2]);
            }
            // The grid was just emptied, so newCase's spawn check cannot end the game and
            // STATE_PLAY stands.
            newCase();
            gamestate=STATE_PLAY;
        }
        /**
         * One game tick. It first runs this level's chain checks against the grid as it stands,
         * then does exactly one of spawning, landing or moving down, in that priority. A piece
         * written by doCombo is therefore checked on the following tick, the same tick that spawns
         * the next piece.
         */
        public void logic()
        {
        	switch(gamestate)
        	{
        	case STATE_PLAY:
        		if(id>=0&&id<=7)
        		{
        			oneLine();
        		}
        		else if(id>=8&&id<16) 
        		{
        			twoLine();
        		}
                if(isNewCase)
                {
                    newCase();
                }
                else if(isCombo)
                {
                    doCombo();
                }
                else if(isMoveDown)
                {
                    moveDown();
                }
        		break;
        	}
        }
        /**
         * Paints the current state and also drives state changes. Fail and success overlays count
         * frames and switch gamestate once past frame5. STATE_SUCCESS and STATE_GAMEOVER do their
         * one-time work behind isGameSuccess and isGameOver, because onDraw runs repeatedly.
         */
        public void onDraw(Canvas canvas)
        {
            switch(gamestate)
            {
                case STATE_PLAY:
                    paintGame(canvas);
                    // linkFail and cross are tested separately, so both overlays can appear in one
                    // frame at the same spot.
                    if(linkFail)
                    {
                        canvas.drawBitmap(linkFailBmp,90,132,paint);
                        linkFailFrame++;
                        if(linkFailFrame>frame5)
                        {
                            gamestate=STATE_GAMEOVER;
                            isGameOver=true;
                            linkFailFrame=0;
                        }
                    }
                    if(cross)
                    {
                        canvas.drawBitmap(crossBmp,90,132,paint);
                        crossFrame++;
                        if(crossFrame>frame5)
                        {
                            gamestate=STATE_GAMEOVER;
                            isGameOver=true;
                            crossFrame=0;
                        }
                    }
                    if(id>=0&&id<=7)
                    {
                		if(downSuccess1)
                		{
                			paintOK1(canvas);
                			ok1Frame++;
                			if(ok1Frame>frame5)
                			{
                				gamestate=STATE_SUCCESS;
                				isGameSuccess=true;
                				ok1Frame=0;
                			}
                		}
                    }
                    else if(id>=8&&id<16)
                    {
                    	// ok2Frame counts every frame of a two-chain level and is reset only on
                    	// success, so once both chains hold after more than five frames, success
                    	// follows on that same frame.
                    	if(!cross&&downSuccess2&&upSuccess)
                		{
                			paintOK1(canvas);
                			paintOK2(canvas);
                		}
                    	ok2Frame++;
                    	if(!cross&&downSuccess2&&upSuccess&&ok2Frame>frame5)
                		{
                    		gamestate=STATE_SUCCESS;
                    		isGameSuccess=true;
                    		ok2Frame=0;
                		}
                    }
                    break;
                case STATE_SUCCESS:
               		canvas.drawBitmap(success,0,0,paint);
                	// id advances once per success and is saved as stage_id only while it is 15 or
                	// less. After level 15 the stored stage stays 15 and id becomes 16, which
                	// onTouch treats as the end.
                	if(isGameSuccess)
                	{
                		id++;
                		if(id<=15)
                		{
                			((PlayActivity)context).restoreMess(id);
                		}
                		isGameSuccess=false;
                	}
                    break;
                case STATE_GAMEOVER:
                	// Music is stopped before PlayActivity leaves; stopBackMusic also releases the
                	// player.
                	if(isGameOver)
                	{
                		stopBackMusic();
                		((PlayActivity)context).executeGameOver();
                		isGameOver=false;
                	}
                	break;
            }
        }
        /**
         * Draws back to front: background, restart button, portraits, placed pieces, falling
         * piece, then the three arrows placed near the touch zones in onTouch.
         */
        private void paintGame(Canvas canvas)
        {
            canvas.drawBitmap(bg,0,0,paint);
            canvas.drawBitmap(restart,6,285,paint);
            Resources res= getResources(); 
            if(id>=0&&id<=7)
            {
                Bitmap b=BitmapFactory.decodeResource(res, Confige.womans[index]);
				canvas.drawBitmap(b,15,195,paint);
            }
            else if(id>=8&&id<16)
            {
                Bitmap b1=BitmapFactory.decodeResource(res, Confige.womans[index1]);
				canvas.drawBitmap(b1,15,195,paint);
				Bitmap b2=BitmapFactory.decodeResource(res, Confige.womans[index2]);
				canvas.drawBitmap(b2,15,65,paint); 
            }
            paintBody(canvas);
            // The falling piece is hidden once a chain fails or completes. Two-chain levels never
            // set downSuccess1, so there it hides only on upSuccess.
            if(!linkFail&&!cross&&!downSuccess1&&!upSuccess)
            {
                paintCurrent(canvas);
            }
            canvas.drawBitmap(left,323,203,paint);
            canvas.drawBitmap(down,367,265,paint);
            canvas.drawBitmap(right,410,203,paint);
        }
        /**
         * Draws the ok image over every cell marked 1 in body1, using the same cell-to-pixel
         * mapping as paintBody.
         */
        public void paintOK1(Canvas canvas)
        {
        	for(int i=0;i<body_W;i++)
            {
                for(int j=0;j<body_H;j++)
                {
                    if(body1[i][j]==1)
                    {
                        canvas.drawBitmap(ok, beginDrawX+caseWidth*i, beginDrawY+caseWidth*j, paint);
                    }
                }
            }
        }
        public void paintOK2(Canvas canvas)
        {
        	for(int i=0;i<body_W;i++)
            {
                for(int j=0;j<body_H;j++)
                {
                    if(body2[i][j]==1)
                    {
                    	canvas.drawBitmap(ok, beginDrawX+caseWidth*i, beginDrawY+caseWidth*j, paint);
                    }
                }
            }
        }
        /**
         * Empty cells are skipped, so the null mBlock[0] is never drawn.
         */
        public void paintBody(Canvas canvas)
        {
            for(int i=0;i<body_W;i++)
            {
                for(int j=0;j<body_H;j++)
                {
                    if(body[i][j]!=0)
                    {
                        canvas.drawBitmap(mBlock[body[i][j]], beginDrawX+caseWidth*i, beginDrawY+caseWidth*j, paint);
                    }
                }
            }
        }
        public void paintCurrent(Canvas canvas)//paint falling blocks
        {
            canvas.drawBitmap(mBlock[currentColor], beginDrawX+currentX*caseWidth, beginDrawY+currentY*caseWidth, paint);
        }
        /**
         * The event is still passed to super in every state.
         */
        public boolean onKeyDown(int keyCodes,KeyEvent event)
        {
            switch(gamestate)
            {
            case STATE_PLAY:
                if (keyCodes == KeyEvent.KEYCODE_DPAD_CENTER||keyCodes==KeyEvent.KEYCODE_ENTER)
                {
                    this.fastDrop();
                } 
                else if (keyCodes == KeyEvent.KEYCODE_DPAD_RIGHT)
                {
                    this.moveRight();
                }
                else if (keyCodes == KeyEvent.KEYCODE_DPAD_LEFT)
                {
                    this.moveLeft();
                }
                break;
            }
            return super.onKeyDown(keyCodes, event);
        }
        /**
         * True only for an empty cell inside the 6-by-9 grid; off-grid cells count as blocked, so
         * walls and the floor stop moves just like placed pieces.
         */
        public boolean isSpace(int x,int y) //judge the location is null
        {
            if(x>= 0 && x<=body.length-1)
            {
                if(y>= 0 && y<=body[0].length-1)
                {
                    if(body[x][y]==0)
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }
        public void moveLeft()    //move left
        {
            if(isSpace(currentX-1,currentY))
            {
                currentX--;
                // A sideways move cancels a pending landing, so a piece that touched down can
                // still slide before the next tick writes it.
                isCombo=false;
            }
        }
        public void moveRight()//move right
        {
            if(isSpace(currentX+1,currentY))
            {
                currentX++;
                isCombo=false;
            }
        }
        public void moveDown()//move down normally
        {
            // A blocked cell below, whether a piece or row 9 past the floor, marks the piece for
            // landing instead of moving it.
            if(isSpace(currentX,currentY+1)&&(currentY+1!=body[0].length))
            {
                currentY++;
            }
            else
            {
                isCombo=true;
            }
        }
        /**
         * For each row i from the piece's row down, wherever the cell below is blocked or i is the
         * bottom row, the distance i - currentY is recorded, keeping the smallest. Example: a
         * piece at row 2 with the first occupied cell at row 7 first hits at i = 6 and drops 4
         * rows. A piece already resting gets 0, leaving isCombo to the normal tick.
         */
        public void fastDrop()
        {
        	for(int i=currentY;i<body[0].length;i++)
    		{
    			if(!isSpace(currentX,i+1)||i==body[0].length-1)
    			{
    				if(iStep>(i-currentY))
    				{
    					iStep=i-currentY;
    				}
    			}
    		}
    		currentY+=iStep;
    		if(iStep>0)
    		{
    			isCombo=true;
    		}
    		iStep=body_H;
        }
        /**
         * Writes the piece into body and requests a new one; only logic calls it, after moveDown
         * or fastDrop has set isCombo.
         */
        public void doCombo()//overlay to the body array
        {
        	if(!isMute)
            {
                mSound.play(0);
            }
            isCombo=false;
            body[currentX][currentY]=currentColor;
            isNewCase=true;
        }
        public boolean check(int tempX,int tempY)
        {
        	return isSpace(tempX,tempY);
        }
        /**
         * Rolls the next type uniformly from 1 to Confige.types[id] by redrawing 0. For example,
         * with types[id] = 5, Math.random()*6 yields 0 to 5 and any 0 is drawn again. The spawn is
         * column 0 to 5 at row 0, and an occupied spawn cell ends the game.
         */
        public void newCase()//generate new blocks
        {
            currentColor=nextColor;
            nextColor=(int)((Math.random()*(Confige.types[id]+1)));//generate new block type
            while(nextColor==0)
            {
            	nextColor=(int)((Math.random()*(Confige.types[id]+1)));
            }
            currentX=(int)(Math.random()*body_W);
            currentY=0;
            isNewCase=false;
            isGameOver();
        }
        public void isGameOver()
        {
        	if(!isSpace(currentX,currentY))
			{
        		gamestate=STATE_GAMEOVER;
        		isGameOver=true;
			}
        }
        /**
         * Stops the music, shows the string as a long toast, and goes to the menu through
         * PlayActivity.
         */
        private void executePaypal()
        {
        	stopBackMusic();
        	Toast.makeText(context, context.getString(R.string.paypal), Toast.LENGTH_LONG).show();
        	((PlayActivity)context).executeSuccessAll();
        }
        /**
         * Zones are in view pixels: left x 306 to 391 and right x 393 to 478, both at y 206 to
         * 261; drop x 326 to 459, y 266 to 319; restart x 1 to 59, y 261 to 319.
         */
        public boolean onTouch(View v, MotionEvent event) 
        {
            switch(gamestate)
            {
                case STATE_PLAY:
                	int tx = (int) event.getX();
    				int ty = (int) event.getY();
                	if(tx>305&&tx<392&&ty>205&&ty<262)
            		{
                		moveLeft();
            		}
                	if(tx>392&&tx<479&&ty>205&&ty<262)
                	{
                		moveRight();
                	}
                	if(tx>325&&tx<460&&ty>265&&ty<320)
                	{
                		fastDrop();
                	}
                	if(tx>0&&tx<60&&ty>260&&ty<320)
                	{
                		startGame();
                	}
                	break;
                // A tap on the success screen goes to executePaypal from id 3 on without pay.
                // Otherwise it starts the level that onDraw already advanced to, or returns to the
                // menu once id has reached 16.
                case STATE_SUCCESS:
                	if(id>=3&&!pay)
                	{
                		executePaypal();
                	}
                	else if(id<16)
                	{
                		startGame();
                		gamestate=STATE_PLAY;
                	}
                	else if(id>=16)
                	{
                		((PlayActivity)context).executeSuccessAll();
                	}
                	break;
            }
    		return false;
    	}
        public void pauseBackMusic()
        {
            if(!isMute)
            {
                backMusic.pause();
            }
        }
        public void resumeBackMusic()
        {
            if(!isMute)
            {
                backMusic.loop();
            }      
        }
        public void stopBackMusic()
        {
            // The player is released here, so later pause or resume calls operate on a released
            // player.
            if(!isMute)
            {
                backMusic.stop();
                backMusic.release();
            }      
        }
        /**
         * Once the start cell [0][6] and the end cell [5][8] both hold an allowed type, asks
         * Pipe.isLinkDown from (0, 6) with direction 3.
         */
        private void oneLine()
        {
        	if(getOneLineStartToEndType())
        	{
        		if(isFinishDown(0,6,3))
        		{
        			downSuccess1=true;
        		}
        	}
        }
        /**
         * Each chain result latches: after downSuccess2 or upSuccess turns true it is no longer
         * re-evaluated. Only when both hold does isCross run.
         */
        private void twoLine()
        {
        	flagDown=getOneLineStartToEndType();
        	flagUp=getTwoLineStartToEndUpType();
        	if(flagDown&&!downSuccess2)
        	{
        		downSuccess2=isFinishDown(0,6,3);
        	}
        	if(flagUp&&!upSuccess)
        	{
        		upSuccess=isFinishUp(0,2,3);
        	}
        	if(downSuccess2&&upSuccess)
        	{
        		Log.e("LinkSuccess","LinkSuccess");
        		isCross();
        	}
        }
        /**
         * Checks only [0][6] and [5][8]. The start accepts types 1, 3, 5, 6 and 11; the end
         * accepts 1, 3, 4, 5, 7 and 8, and the accepted types are stored in the static fields. Any
         * other non-empty type sets linkFail, which onDraw turns into game over; empty cells leave
         * the result false.
         */
        private boolean getOneLineStartToEndType()
        {
        	boolean start=false;
        	boolean end=false;
        	for(int i=0;i<body.length;i++)
            {
                for(int j=0;j<body[i].length;j++)
                {
                	if(i==0&&j==6)//start type
                    {
                    	if(body[i][j]!=0)
                    	{
                    		switch(body[i][j])
                    		{
                    		case 1:
                    		case 3:
                    		case 5:
                    		case 6:
                    		case 11:
                    			oneLineStartType=body[i][j];
                    			start=true;
                    			break;
                    		case 2:
                    		case 4:
                    		case 7:
                    		case 8:
                    		case 9:
                    		case 10:
                    			linkFail=true;
                    			break;
                    		}
                    	}
                    }
                	if(i==5&&j==8)//end type
                    {
                    	if(body[i][j]!=0)
                    	{
                    		switch(body[i][j])
                    		{
                    		case 1:
                    		case 3:
                    		case 4:
                    		case 5:
                    		case 7:
                    		case 8:
                    			oneLineEndType=body[i][j];
                    			end=true;
                    			break;
                    		case 2:
                    		case 6:
                    		case 9:
                    		case 10:
                    		case 11:
                    			linkFail=true;
                    			break;
                    		}
                    	}
                    }
                }
            }
        	if(start&&end)
        	{
        		return true;
        	}
        	else
        	{
        		return false;
        	}
        }
        /**
         * Same test for the upper start cell [0][2]; its end list additionally accepts type 9 and
         * stores into oneLineEndType.
         */
        private boolean getTwoLineStartToEndUpType()
        {
        	boolean start=false;
        	boolean end=false;
        	for(int i=0;i<body.length;i++)
            {
                for(int j=0;j<body[i].length;j++)
                {
                	if(i==0&&j==2)//start type
                    {
                    	if(body[i][j]!=0)
                    	{
                    		switch(body[i][j])
                    		{
                    		case 1:
                    		case 3:
                    		case 5:
                    		case 6:
                    		case 11:
                    			twoLineStartUpType=body[i][j];
                    			start=true;
                    			break;
                    		case 2:
                    		case 4:
                    		case 7:
                    		case 8:
                    		case 9:
                    		case 10:
                    			linkFail=true;
                    			break;
                    		}
                    	}
                    }
                	if(i==5&&j==8)//end type
                    {
                    	if(body[i][j]!=0)
                    	{
                    		switch(body[i][j])
                    		{
                    		case 1:
                    		case 3:
                    		case 4:
                    		case 5:
                    		case 7:
                    		case 8:
                    		case 9:
                    			oneLineEndType=body[i][j];
                    			end=true;
                    			break;
                    		case 2:
                    		case 6:
                    		case 10:
                    		case 11:
                    			linkFail=true;
                    			break;
                    		}
                    	}
                    }
                }
            }
        	if(start&&end)
        	{
        		return true;
        	}
        	else
        	{
        		return false;
        	}
        }
        /**
         * On a failed link body1 is cleared, and in every case the start cell [0][6] is marked so
         * that paintOK1 shows it.
         */
        private boolean isFinishDown(int x,int y,int nDir)
        {
        	Pipe.entered=new boolean[body_W][body_H][4];
        	boolean flag=Pipe.isLinkDown(x, y, nDir);
            if(!flag)
            {
                for(int i=0;i<body1.length;i++)
                {
                    for(int j=0;j<body1[i].length;j++)
                    {
                    	body1[i][j]=0;
                    }
                }
            }
            body1[0][6]=1;
            return flag;
        }
        /**
         * Mirrors isFinishDown with body2 and the upper start cell [0][2].
         */
        private boolean isFinishUp(int x,int y,int nDir)
        {
        	Pipe.entered=new boolean[body_W][body_H][4];
        	boolean flag=Pipe.isLinkUp(x, y, nDir);
            if(!flag)
            {
                for(int i=0;i<body2.length;i++)
                {
                    for(int j=0;j<body2[i].length;j++)
                    {
                    	body2[i][j]=0;
                    }
                }
            }
            body2[0][2]=1;
            return flag;
        }
        /**
         * Sets cross when body1 marks [0][5], the cell just above the lower start [0][6]; only
         * that one cell is tested.
         */
        private void isCross()
        {
        	for(int i=0;i<body_W;i++)
            {
                for(int j=0;j<body_H;j++)
                {
                	if(i==0&&j==5)
        			{
                		if(body1[i][j]==1)
        				{
        					cross=true;
        				}
        			}
                }
            }
        }
    }
