package www.jtm.kamichi;

import org.andengine.c.e.e;

public class Alignment {

	//-------------------------------------------------------------------------
	// Calcula la X de un objeto escalado para que su borde quede alineado
	// con una posición fija según su ancho
	//-------------------------------------------------------------------------
	public static float computeX(float refX, e sprite) {
		// Worked example: j() = 2, x() = 10, refX = 50 gives (2-1)/2*10 + 50 = 55. When j() = 1
		// the result is refX.
		return ((sprite.j() - 1)/2 * sprite.x()) + refX;
	}	

}
