package www.jtm.kamichi;

import org.andengine.c.b.b;

/**
 * Pairs a sprite with a collision box. The box follows the sprite with the given offsets.
 */
public class MenuItem {
	private org.andengine.c.e.e sprite;
	private b collisionBox;
	private float health =0;
	private float maxHealth=0;
	private int offsetX = 0;
	private int offsetY = 0;
	private String direction = "";
	
	public String getDirection(){
		return direction;
	}

	public void setHealth(float health){
		this.health = health; 
	}

	/**
	 * sprite and collision box must be set first, or this throws a NullPointerException.
	 */
	public void setPosition(float x, float y)
	{
		sprite.a(x, y);
		// When w() is true, the box's x offset is fixed at 10 instead of offsetX.
		if (sprite.w())
			collisionBox.a(sprite.g() + 10, sprite.h() + offsetY);
		else
			collisionBox.a(sprite.g() + offsetX, sprite.h() + offsetY);

	}

	public void setDirection(String direction)
	{
		this.direction = direction;
	}

	public void setCollisionBox(b collisionBox, int offsetX, int offsetY)
	{
		this.collisionBox = collisionBox;
		this.offsetX=offsetX;
		this.offsetY=offsetY;
    }

	public void setSprite(org.andengine.c.e.e sprite)
    {
		this.sprite=sprite;    	
    }
	
	/**
	 * Only the sprite is hidden. The box's visibility is left unchanged.
	 */
	public void setVisible(boolean visibility)
	{
		sprite.a(visibility);
    }
	public float getHealth(){
		return health;
	}

	public void setMaxHealth(float maxHealth){
		this.maxHealth = maxHealth; 
	}
	public org.andengine.c.e.e getSprite(){
		return sprite;
	}
	
	public b getCollisionBox(){
		return collisionBox;
	}
}
