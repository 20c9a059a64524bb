package www.jtm.kamichi;

import org.andengine.c.b.b;
import org.andengine.c.e.a_2;
import org.andengine.c.e.e;

public class CombatHelper {

	/**
	 * Shared static scratch value. Every check method resets it before use, so no result carries
	 * over between calls.
	 */
	private static boolean result = false;
	/**
	 * Written on every computeLimit call. The value is never read before it is set.
	 */
	private static int maxY = 0;
		
	//-------------------------------------------------------------------------
	// Calcula la altura de la superficie del suelo del Kamichi dependiendo de
	// si se encuentra por encima de un enemigo en una batalla o no
	//-------------------------------------------------------------------------
	public int computeLimit(b caja, b origen, boolean mirandoIzquierda, String estado) {
		
		// While "agacharse", the height threshold is 226 instead of 176, so the crouched box, which
		// sits 50 px lower, still counts as standing on the other.
		if(estado.equals("agacharse")) {
			maxY = 226;
		} else {
			maxY = 176;
		}
	
		// Horizontal overlap plus caja's h() at or below the threshold gives the raised
		// floor 156. Otherwise the floor is 220, which matches restY in BattleScreen.
		if(caja.g() + caja.x() > origen.g() && caja.g() < origen.g() + origen.x() && caja.h() <= maxY) {
			return 156;
		} else {
			return 220;
		}

	}
	
	//-------------------------------------------------------------------------
	// Calcula la posición inicial donde debe posicionarse el ataque de un
	// jugador en función de la orientación con la que esté mirando
	//-------------------------------------------------------------------------
	public void positionAttack(e attack, a_2 personaje, boolean normal, e bola, boolean colisionBola, b caja) {
		
		// A ball collision takes priority over the normal placement. When attack.c() already
		// holds, nothing is moved.
		if(colisionBola && !attack.c()) {
			positionOnTarget(attack, bola, colisionBola);
		} else if(normal && !attack.c()) {	
			attack.a(true);
			attack.f(0.4f);
			
			// Reubica el ataque de la manera adecuada dependiendo del frame que se esté ejecutando y el lado al que mira el personaje:
			if(personaje.J() == 13) {
				if(personaje.w()) {
					attack.a(personaje.g() - 15, personaje.h() + 25);
				} else {
					attack.a(personaje.g() + 60, personaje.h() + 25);
				}
			} else if(personaje.J() == 15) {
				if(personaje.w()) {
					attack.a(personaje.g() - 15, personaje.h() + 45);
				} else {
					attack.a(personaje.g() + 60, personaje.h() + 45);
				}
			} else if(personaje.J() == 17) {
				if(personaje.w()) {
					attack.a(personaje.g() - 15, personaje.h() + 35);
				} else {
					attack.a(personaje.g() + 60, personaje.h() + 35);
				}
			} else if(personaje.J() == 3) {
				if(personaje.w()) {
					attack.a(personaje.g() - 15, personaje.h() + 35);
				} else {
					attack.a(personaje.g() + 60, personaje.h() + 35);
				}
			} else if(personaje.J() == 0) {
				// On frame 0 both facings place the attack at the box position.
				if(personaje.w()) {
					attack.a(caja.g(), caja.h());
				} else {
					attack.a(caja.g(), caja.h());
				}
			}
		} 
	}
	
	//-------------------------------------------------------------------------
	// Reposiciona el ataque del jugador sobre el enemigo y oculta al enemigo
	//-------------------------------------------------------------------------
	public void positionOnTarget(e attack, e bola, boolean colisionBola) {
		
		// Hides the ball as the attack appears. Offsets are -5 or +30 on x depending on
		// bola.w(), and always -10 on y.
		if(colisionBola && !attack.c()) {
			attack.a(true);
			attack.f(0.4f);
			bola.a(false);
			
			// Reubica el ataque dependiendo del lado al que mira el enemigo:
			if(bola.w()) {
				attack.a(bola.g() - 5, bola.h() - 10);
			} else {
				attack.a(bola.g() + 30, bola.h() - 10);
			}
		} 
		
	}
	
	//-------------------------------------------------------------------------
	// Muestra el ataque junto a la posición del objeto según su orientación
	//-------------------------------------------------------------------------
	public void positionNearSprite(e attack, MenuItem objeto) {
	
		// When attack.c() already holds, the attack keeps its current placement.
		if(!attack.c()) {
			attack.a(true);
			attack.f(0.4f);
	
			if(objeto.getSprite().D()) {
				attack.a(objeto.getCollisionBox().g(), objeto.getCollisionBox().h());
			} else {
				attack.a(objeto.getCollisionBox().g() - 30, objeto.getCollisionBox().h());
			}
		} 
	
	}
	
	//-------------------------------------------------------------------------
	// Detecta cuando un jugador ha sido tocado por un ataque de otro
	//-------------------------------------------------------------------------
	public boolean isAttackHit(b caja, b origen, a_2 personaje, String tipo) {
		// A hit needs the boxes to overlap and the attacker to be on a hitting frame: frame 0 for
		// "rana", frame 3 for "toro" or "lobo", and frames 13, 15 or 17 for any other type.
		result = false;
			
		// Si las cajas chocan, comprueba que el frame actual de la animación
		// corresponda a un golpe efectivo según el tipo de personaje:
		
		if(caja.a(origen)) {
			if(tipo.equals("rana")) {
				if(personaje.J() == 0) {
					result = true;
				}
			} else if(tipo.equals("toro") || tipo.equals("lobo")) {
				if(personaje.J() == 3) {
					result = true;
				}
			} else {
				if(personaje.J() == 13) {
					result = true;
				} else if(personaje.J() == 15) {
					result = true;
				} else if(personaje.J() == 17) {
					result = true;
				}
			}
		}
		
		return result;
	}
		
	//-------------------------------------------------------------------------
	// Detecta que Kami frene por detrás a los enemigos para no poder
	// atravesarlos
	//-------------------------------------------------------------------------
	public boolean isSideHit(b caja, b origen, boolean mirandoIzquierda) {	
		// Facing left requires caja.g() above origen.g(), facing right below it.
		result = false;
		
		// Comprueba el choque según el lado desde el que llega:
		if(caja.a(origen)) {
			// Izquierda:
			if(mirandoIzquierda && caja.g() > origen.g()) {
				result = true;
			// Derecha:
			} else if(!mirandoIzquierda && caja.g() < origen.g()) {
				result = true;
			}
		}
		
		return result;
	}
	
	//-------------------------------------------------------------------------
	// Detecta que Kami no choque por encima del enemigo ya que se activa al
	// hacer un salto cuando no cae exactamente sobre él
	//-------------------------------------------------------------------------
	public boolean isAirHit(b caja, b origen, boolean mirandoIzquierda) {	
		// Only overlaps with caja.h() above 176, the same height threshold computeLimit uses,
		// count here. This way a jump that overlaps from above does not register as a side
		// collision.
		result = false;
				
		// Solo cuenta el choque por debajo de la altura 176, según el lado desde el que llega:
		if(caja.a(origen) && caja.h() > 176) {
			// Izquierda:
			if(mirandoIzquierda && caja.g() > origen.g()) {
				result = true;
			// Derecha:
			} else if(!mirandoIzquierda && caja.g() < origen.g()) {
				result = true;
			}
		}
		
		return result;
	}
	
}
