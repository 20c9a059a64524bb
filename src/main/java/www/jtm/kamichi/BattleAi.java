/*
 * Picks the opponent's action name for one frame of a fight and returns it as a string, where an
 * empty string means no action, using the fighters' states and the g() values of their sprites. A
 * normal fighter may answer a ball launch or jump near the ball. Otherwise it plans a punch, kick
 * or retreat in pendingMove and walks with caminarD or caminarI on later calls until the plan can
 * run. A fighter whose isFrog is true either acts as rana, which throws, jumps or stays still, or
 * walks between the limits and attacks on contact. Every field is static, so all BattleAi
 * instances share one plan.
 */
package www.jtm.kamichi;

import java.util.HashMap;

import org.andengine.c.e.e;
import org.andengine.e.g.a;

public class BattleAi {

	/**
	 * Scratch value reused by each decision; every step redraws it from a.a before comparing, so
	 * no step relies on an earlier roll.
	 */
	private static int roll = 0;
	/**
	 * Plan carried across calls: puñetazo, patada, alejarse or alejarseTotal for fighters,
	 * caminarD or caminarI for the walker, and empty for no plan. It is cleared when the plan
	 * runs, is cancelled or reaches its goal.
	 */
	private static String pendingMove = "";

	/**
	 * Result of the current call; every branch clears it first, so a value from the previous call
	 * is never returned again by mistake.
	 */
	private static String currentAction = "";
	/**
	 * enemy is the key of the controlled fighter in characters, and kamichi is the player.
	 * leftLimit and rightLimit bound retreats and walking. Levels 1 to 3 set the odds; any other
	 * level uses the level 3 attack table but never jumps.
	 */
	public String decideAction(String enemy, HashMap characters,e ball, int leftLimit, int rightLimit, int level)
	{
		
		if (((FighterCharacter)characters.get(enemy)).isFrog() == false)
		{
			currentAction = "";
						
			//if kamichi is launching the ball
			
			if ((((FighterCharacter)characters.get("kamichi")).getState().equals("bola1") || ((FighterCharacter)characters.get("kamichi")).getState().equals("bola2")) && (((FighterCharacter)characters.get(enemy)).getState().equals("bola1") == false) && (Math.abs(((FighterCharacter)characters.get("kamichi")).getSprite().g() - ((FighterCharacter)characters.get(enemy)).getSprite().g()) > 250) )
			{
				// Counter to a launch: only while kamichi is in bola1 or bola2, the enemy is not
				// already in bola1, and the two sprites' g() values are more than 250 apart. A
				// roll below 20 fires bola1 back and drops any plan.
				roll = a.a(0, 1000);			
				if (roll < 20)
				{
					currentAction = "bola1";
					pendingMove = "";
				}
			}
			
			
			//if the ball is close enough, jump!
			
			if (ball.c())
			{
				// The jump threshold rises with level: a roll below 70, 80 or 90 from a.a(0, 1000)
				// for levels 1, 2 and 3. A jump chosen here overrides a counter-launch chosen
				// above.
				if (Math.abs(ball.g() - ((FighterCharacter)characters.get(enemy)).getSprite().g()) < 100)
				{
					roll = a.a(0, 1000);

					if (level == 1)
					{
						if (roll < 70 )
						{
							currentAction = "saltar";
						}
					}
					else if(level == 2)
					{
						if (roll < 80 )
						{
							currentAction = "saltar";
						}
					}
					else if(level == 3)
					{
						if (roll < 90 )
						{
							currentAction = "saltar";
						}
					}
						
					// The plan is dropped whenever the ball is this close, even when the roll
					// fails, so a fresh plan can be drawn below in the same call.
					pendingMove = "";
				}
			}
			
			
			//face kamichi
			
			if (((FighterCharacter)characters.get("kamichi")).getSprite().g() > ((FighterCharacter)characters.get(enemy)).getSprite().g()) {
				((FighterCharacter)characters.get(enemy)).getSprite().d(false);
			}
			else
			{
				((FighterCharacter)characters.get(enemy)).getSprite().d(true);
			}
			
				
			
			//being hit cancels the planned move
			
			if (pendingMove.equals("") == false)
			{
				// Being in golpeado cancels the plan, so the fighter stops walking toward a strike
				// it was preparing.
				if (((FighterCharacter)characters.get(enemy)).getState().equals("golpeado"))
				{
					pendingMove = "";
				}
			}
		
			//plan an attack
			if ((pendingMove.equals("") == false && (pendingMove.equals("puñetazo") || pendingMove.equals("patada") || pendingMove.equals("alejarse") || pendingMove.equals("alejarseTotal"))) == false && currentAction.equals(""))
			{
				// A plan is drawn only when no punch, kick or retreat plan is held and nothing was
				// chosen above. Example at level 2: roll 60 is not below 10, and 45 <= 60 < 70
				// gives patada. At levels 1 and 2 alejarseTotal is returned at once as an action,
				// while at level 3 it is stored as a plan.
				roll = a.a(0, 100);
				
				if (level == 1)
				{
					if (roll < 10 && (Math.abs(((FighterCharacter)characters.get("kamichi")).getSprite().g() - ((FighterCharacter)characters.get(enemy)).getSprite().g()) > 250) )
					{
						currentAction = "bola1";
						pendingMove = "";
					}
					else
					{
						if (roll < 35)
						{
							pendingMove = "puñetazo";
						}
						else if (roll < 50)
						{
							pendingMove = "patada";
						}
						else if (roll < 80)
						{
							pendingMove = "alejarse";
						}
						else
						{
							currentAction = "alejarseTotal";
						}
					}
				}
				else if(level == 2)
				{
					if (roll < 10 && (Math.abs(((FighterCharacter)characters.get("kamichi")).getSprite().g() - ((FighterCharacter)characters.get(enemy)).getSprite().g()) > 250) )
					{
						currentAction = "bola1";
						pendingMove = "";
					}
					else
					{
						if (roll < 45)
						{
							pendingMove = "puñetazo";
						}
						else if (roll < 70)
						{
							pendingMove = "patada";
						}
						else if (roll < 90)
						{
							pendingMove = "alejarse";
						}
						else
						{
							currentAction = "alejarseTotal";
						}
						
					}
				}
				else
				{
					// Level 3 and any other level: bola1 needs a roll below 20 and a gap over 250;
					// when the gap check fails, a low roll falls through to puñetazo. Then kick
					// below 96, alejarse below 98, and alejarseTotal for the rest.
					if (roll < 20 && (Math.abs(((FighterCharacter)characters.get("kamichi")).getSprite().g() - ((FighterCharacter)characters.get(enemy)).getSprite().g()) > 250) )
					{
						currentAction = "bola1";
						pendingMove = "";
					}
					else
					{
						if (roll < 65)
						{
							pendingMove = "puñetazo";
						}
						else if (roll < 96)
						{
							pendingMove = "patada";
						}
						else if (roll < 98)
						{
							pendingMove = "alejarse";
						}
						else
						{
							pendingMove = "alejarseTotal";
						}
					}
				}
			}
			
			//and execute it
		
			if (currentAction.equals(""))
			{
				// Punch and kick plans walk toward kamichi until the hit box overlaps kamichi's
				// body box, then strike once and clear the plan.
				if (pendingMove.equals("puñetazo") || pendingMove.equals("patada"))
				{
					if (((FighterCharacter)characters.get(enemy)).getHitBox().a(((FighterCharacter)characters.get("kamichi")).getBodyBox()) )
					{
						if (pendingMove.equals("puñetazo"))
						{
							currentAction = "puñetazo";
						}
						else
						{
							currentAction = "patada";
						}
						pendingMove = "";
					}
					else
					{
						if (((FighterCharacter)characters.get("kamichi")).getBodyBox().g() > ((FighterCharacter)characters.get(enemy)).getHitBox().g())
						{
							currentAction = "caminarD";
						}
						else
						{
							currentAction = "caminarI";
						}
					}
				}
				else if (pendingMove.equals("alejarse") || pendingMove.equals("alejarseTotal"))
				{
					// alejarse ends once the sprites are over 250 apart, but this call still takes
					// a step. alejarseTotal has no distance goal and only ends at a limit.
					if (pendingMove.equals("alejarse"))
					{
						if (Math.abs(((FighterCharacter)characters.get("kamichi")).getSprite().g() - ((FighterCharacter)characters.get(enemy)).getSprite().g()) > 250)
						{
							pendingMove = "";
						}
					}
					// Retreat away from kamichi, using the enemy's bodyBox g() for the side test.
					// Passing leftLimit or rightLimit ends the plan with no step this call, so a
					// new plan is drawn on the next call.
					if (((FighterCharacter)characters.get("kamichi")).getSprite().g() > ((FighterCharacter)characters.get(enemy)).getBodyBox().g())
					{
						if (((FighterCharacter)characters.get(enemy)).getSprite().g() < leftLimit)
						{
							pendingMove = ""; //change of movement;
						}
						else
						{
							currentAction = "caminarI";
						}
					}
					else
					{
						if (((FighterCharacter)characters.get(enemy)).getSprite().g() > rightLimit)
						{
							pendingMove = ""; //change of movement;
						}
						else
						{
							currentAction = "caminarD";
						}
							
					}
				}
			}
			
		}
		else
		{
			//frog AI
			
			if (enemy.equals("rana"))
			{
				// For rana, a roll above 990 throws bola1; otherwise a second roll above 990 gives
				// saltarRana, and anything else gives quietoRana. rana therefore never returns an
				// empty action.
				currentAction = "";
				
				//check if we are to throw a specific ball
				
				roll = a.a(0, 1000);			
				
				if (roll > 990)
				{
					currentAction = "bola1";
				}
				
				//if no ball, decide to jump
				
				if (currentAction.equals("") )
				{
					roll = a.a(0, 1000);		
					if (roll > 990)
					{
						currentAction = "saltarRana";
					}
					else
					{
						currentAction = "quietoRana"; //else stay still
					}
				}
				
				//turn depending on the side of the screen
				if (((FighterCharacter)characters.get(enemy)).getState().equals("saltarRana") == false)
				{
					// Turning is skipped while in saltarRana. The d() choice depends only on
					// rana's own g() against 400, not on where kamichi stands.
					if (((FighterCharacter)characters.get(enemy)).getSprite().g() > 400)
					{
						((FighterCharacter)characters.get(enemy)).getSprite().d(true);
					}
					else
					{
						((FighterCharacter)characters.get(enemy)).getSprite().d(false);
					}
				}
				
				
			}
			else
			{
				// The walker keeps its caminarD or caminarI plan across calls and draws a new one
				// only when the plan is neither.
				currentAction = "";
				
				//walk: keep the same movement as before, or decide a new one
				if (pendingMove.equals("") || (pendingMove.equals("caminarD") || pendingMove.equals("caminarI")) == false)
				{
					//decide new movement
					
					roll = a.a(0, 100);
					// Roll 21 to 59 gives caminarD and above 60 gives caminarI. Any other value
					// leaves pendingMove as it was, so the call may end with no step.
					if (roll > 20 && roll < 60)
					{
						pendingMove = "caminarD";
					}			
					else if (roll > 60)
					{
						pendingMove = "caminarI";
					}
					
				}
				
				if (pendingMove.equals("caminarD"))
				{
					// Past rightLimit the walker waits in place. On each call, a roll above 90
					// turns it to caminarI; leftLimit below mirrors this.
					if (((FighterCharacter)characters.get(enemy)).getSprite().g() < rightLimit)
					{
						currentAction = "caminarD";
						((FighterCharacter)characters.get(enemy)).getSprite().d(false);
					}
					else
					{
						roll = a.a(0, 100);
						if (roll > 90)
						{
							pendingMove = "caminarI";
						}
						
					}
				}
				else if (pendingMove.equals("caminarI"))
				{					
					if (((FighterCharacter)characters.get(enemy)).getSprite().g() > leftLimit)
					{
						currentAction = "caminarI";
						((FighterCharacter)characters.get(enemy)).getSprite().d(true);
					}
					else
					{
						roll = a.a(0, 100);
						if (roll > 90)
						{
							pendingMove = "caminarD";
						}
						
					}
					
				}	
				
				//if Kamichi close attack!
				if (((FighterCharacter)characters.get(enemy)).getHitBox().a(((FighterCharacter)characters.get("kamichi")).getBodyBox()))
				{
					// Contact of the hitBox with kamichi's bodyBox overrides any walk with atacar,
					// unless kamichi is in saltar.
					if (((FighterCharacter)characters.get("kamichi")).getState().equals("saltar") == false)
					{
						currentAction = "atacar";					
					}
				}
			}
			

		}
			
		return currentAction;
		
		
	}
	
	/**
	 * Returns true only when a fresh a.a(0, 1000) roll exceeds 960. It also overwrites the shared
	 * roll.
	 */
	public boolean rollSpecialChance()
	{
		boolean rollFinal = false;
		
		roll = a.a(0, 1000);			
		if (roll > 960)
		{
			rollFinal = true;
		}
		return rollFinal;
		
	}
}
