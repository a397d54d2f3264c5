/*
 * Holds the single current game state in static fields and forwards update and render calls to it.
 * change swaps in a new state, and a quit flag records a request for callers to poll.
 */
package poi.gamestates;

import poi.Util;

/**<p>Takes care of changing the game state when needed.</p>
 *
 */
public class GameStateHandler
{
    protected static PoiGameState  gameState = null;
    protected static boolean    quit = false;
    protected static TheMenu    theMenu = null;
    protected static boolean    isInternalState = false;
    
    
    public static PoiGameState getSingleton()
    {
        return gameState;
    }
    
    public static void change(PoiGameState newGameState)
    {
        gameState = null;
        Util.SuperGC();
        Util.SuperGC();
        gameState = newGameState;
        isInternalState = false;
    }
    
    /**
     * update and render require change to have been called first, since gameState starts null.
     */
    public static void update(float tpf)
    {
        gameState.update(tpf);
    }
    
    public static void render()
    {
        gameState.render();
    }
    
    public static void requestQuit()
    {
        quit = true;
    }

    public static boolean quitRequested()
    {
        return quit;
    }
    
}
