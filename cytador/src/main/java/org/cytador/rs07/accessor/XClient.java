package org.cytador.rs07.accessor;

import java.awt.event.FocusListener;

import org.cytador.core.accessor.Adapter;
import org.cytador.rs07.Bot;
import org.cytador.rs07.api.Client;

public interface XClient extends Adapter<Client>, FocusListener {

	byte[][][] getRenderRules();

	int getWorldCount();

	XWorld[] getWorldArray();

	boolean getHasFocus();

	int getCurrentWorld();

	String getUsername();

	String getPassword();

	int getMouseX();

	int getMouseY();

	boolean getMirrorCacheMode();

	/***** Interfaces / Widgets *****/
	boolean[] getValidWidgets();

	XRS2Widget[][] getWidgets();

	int[] getWidgetBoundsX();

	int[] getWidgetBoundsY();

	int[] getWidgetBoundsWidth();

	int[] getWidgetBoundsHeight();

	void setBot(Bot bot);

	int getCurrentTime();

	int getScaleZ();

	int getCameraX();

	int getCameraY();

	int getCameraZ();

	int getCameraPitch();

	int getCameraYaw();

	int getDestinationX();

	int getDestinationY();

	int getHintArrowOffsetX();

	int getHintArrowOffsetY();

	int getHintArrowX();

	int getHintArrowY();

	int getHintArrowHeight();

	int getHintArrowNpcUid();

	int getHintArrowPlayerUid();

	int getHintArrowType();

	int getMinimapX();

	int getMinimapZoom();

	int getMinimapRotation();

	String[] getMenuSpecificAction();

	String[] getMenuAction();

	String getSelectedItemName();

	boolean getSpellSelected();

	String getSelectedSpellName();

	int getSelectedItemState();

	int getSelectedItemIndex();

	int getMenuHeight();

	int getMenuWidth();

	int getMenuY();

	int getMenuX();

	long[] getOnCursorUids();

	int getOnCursorCount();

	int getSelectedItemId();

	int[][][] getInstanceTemplate();

	int getPlane();

	boolean getMenuOpen();


	/***** Game state *****/
	int getGameState();

	int getLoginState();

	int getLoginUiState();

	void setCurrentWorld(int world);

	/***** Menu actions *****/
	int getMenuCount();

	int[] getMenuVar3();

	int[] getMenuVar2();

	int[] getMenuVar1();

	int[] getMenuActionId();

	/***** Proxies / Util stuff *****/
	Object getMouseListener();

	Object getKeyListener();

	XClient getClient();

	/***** Dimensions *****/
	int getMapBaseX();

	int getMapBaseY();

	/***** Players *****/
	XPlayer[] getLocalPlayers();

	int getMyPlayerIndex();

	XPlayer getMyPlayer();

	/***** NPCs *****/
	XNPC[] getLocalNpcs();

	/***** Items ******/
	XNodeContainer getItemStorage();

	XNodeContainer getWidgetNodes();

	boolean getResized();

	/***** Objects ******/
	XInteractableObject[] getObjects();

	XNodeDeque[][][] getGroundItemDeques();

	int getViewportWidth();

	int getViewportHeight();

	int[] getConfigs1();

	int[] getConfigs2();

	XNodeDeque getRegionRenderDeque();

	XNodeDeque getProjectiles();

	XNodeDeque getGraphicsObjects();

	XRegion getCurrentRegion();

	int getFriendsCount();

	XFriend[] getFriendsList();

	boolean getMembersWorld();

	int getRunEnergy();

	int getPlayerWeight();

	int[] getLevelStat();

	int[] getCurrentLevelStat();

	int[] getLevelExperience();

	int getLowestAvailableCameraPitch();

	XClippingPlane[] getClippingPlanes();

	boolean[][] getTileVisibilityArray();

	int getCrossHairColor();

	int[][][] getTileCullings();

	int[][][] getVertexHeights();

	XGrandExchangeBox[] getGrandExchange();

	XGameSettings getGameSettings();

	XObjectDefinition getObjectDefinition(int id);

	XItemDefinition getItemDefinition(int id);

}
