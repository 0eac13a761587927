// A stand-in for the game client: one interface component (id = root << 16 | child; x/y relative to its parent).
package game;

public class Widget {
	public int alpha;
	public int[] conditionType;
	public int[] conditionValueToCompare;
	public int boundsIndex = -1;
	public int[][] dynamicValueFormulas;
	public int enabledMediaType;
	public int disabledMediaType;
	public int enabledMediaId = -1;
	public int disabledMediaId = -1;
	public int contentType;
	public int displayedTime = -1;
	public int visibledTime;
	public boolean hiddenUntilMouseOver;
	public int textColor = 0xffff00;
	public String message;
	public int actionType;
	public int height;
	public int id;
	public int itemAmt;
	public int itemId = -1;
	public int[] sprites;
	public int parentId = -1;
	public String spellName;
	public String[] actions;
	public int[] inv;
	public int[] invStackSizes;
	public int invSpritePaddingX;
	public int invSpritePaddingY;
	public int spriteIndex1 = -1;
	public int spriteIndex2 = -1;
	public int[] spriteX;
	public int[] spriteY;
	public int textDrawingAreaIndex;
	public int type;
	public int width;
	public int x;
	public int y;
	public int scrollX;
	public int scrollY;
	public int scrollMax;
	public Widget[] children;
	public String tooltip = "Ok";
	public String selectedActionName;

	Widget(int root, int child, int parentChild, int type, int x, int y, int width, int height) {
		this.id = root << 16 | child;
		this.parentId = parentChild < 0 ? -1 : root << 16 | parentChild;
		this.type = type;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
