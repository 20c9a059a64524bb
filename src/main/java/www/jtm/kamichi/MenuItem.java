package www.jtm.kamichi;

import org.andengine.c.b.b;

/**
 * Pairs a sprite with a label. The label follows the sprite with the given offsets.
 */
public class MenuItem {
	private org.andengine.c.e.e sprite;
	private b label;
	private float alpha =0;
	private float scale=0;
	private int offsetX = 0;
	private int offsetY = 0;
	private String text = "";
	
	public String getText(){
		return text;
	}

	public void setAlpha(float alpha){
		this.alpha = alpha; 
	}

	/**
	 * sprite and label must be set first, or this throws a NullPointerException.
	 */
	public void setPosition(float x, float y)
	{
		sprite.a(x, y);
		// When w() is true, the label's x offset is fixed at 10 instead of offsetX.
		if (sprite.w())
			label.a(sprite.g() + 10, sprite.h() + offsetY);
		else
			label.a(sprite.g() + offsetX, sprite.h() + offsetY);

	}

	public void setDirection(String text)
	{
		this.text = text;
	}

	public void setCollisionBox(b label, int offsetX, int offsetY)
	{
		this.label = label;
		this.offsetX=offsetX;
		this.offsetY=offsetY;
    }

	public void setSprite(org.andengine.c.e.e sprite)
    {
		this.sprite=sprite;    	
    }
	
	/**
	 * Only the sprite is hidden. The label's visibility is left unchanged.
	 */
	public void setVisible(boolean visibility)
	{
		sprite.a(visibility);
    }
	public float getAlpha(){
		return alpha;
	}

	public void setScale(float scale){
		this.scale = scale; 
	}
	public org.andengine.c.e.e getSprite(){
		return sprite;
	}
	
	public b getLabel(){
		return label;
	}
}
