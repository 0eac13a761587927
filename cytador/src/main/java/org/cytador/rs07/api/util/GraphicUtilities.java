package org.cytador.rs07.api.util;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

import org.cytador.BotApplication;
import org.cytador.Hb;
import org.cytador.rs07.Bot;
import org.cytador.rs07.api.Client;
import org.cytador.rs07.api.Map;
import org.cytador.rs07.api.model.Entity;
import org.cytador.rs07.api.model.Model;
import org.cytador.rs07.api.ui.RS2Widget;
import org.cytador.rs07.input.mouse.EntityDestination;
import org.cytador.rs07.input.mouse.MouseDestination;
import org.cytador.rs07.script.MethodProvider;

/**
 * This is a tool class which can be used to perform some simple graphical operations which some users
 * may find useful.
 * <p>
 * Most methods should be self explanatory
 */
@Deprecated
public class GraphicUtilities {

    private static int mainInterfaceSecondLevelId = -1;
    private static CachedWidget mainInterfaceWidget = null;
    private static boolean mainInterfaceFound = false;
    private static boolean resizableMode = false;

    /* These are the area which specify the limits for items being rendered on screen.  They can be used as a
      guide for where on Screen Items will appear */
    @Deprecated
    public static final Rectangle CANVAS_CLIP = new Rectangle(0, 0, 765, 503);
    @Deprecated
    public static Polygon MINIMAP_CLIP = new Polygon(new int[]{}, new int[]{}, 0); /*Although this is not in use in Script, there is no reason you cant use this yourself*/
    @Deprecated
    public static final Rectangle MAIN_SCREEN_CLIP = new Rectangle(4, 4, 512, 334);
    @Deprecated
    public static final Area MAIN_SCREEN_CLIP_AREA = new Area(MAIN_SCREEN_CLIP);
    @Deprecated
    public static final Area CANVAS_CLIP_AREA = new Area(CANVAS_CLIP);

    /* Trigonometric Lookup Tables */
    public static final int[] CAMERA_SIN = new int[2048];
    public static final int[] CAMERA_COS = new int[2048];

    /**
     * Returns the entire area for a Model or Triangle, this can be used on a Models or an Entities area
     * Use Shape.contains(Point) to decide checks for this
     */
    @Deprecated
    public static Area getModelArea(Bot bot, int gridX, int gridY, int z, Model model) {
        if (model == null) {
            return null;
        }

        Polygon poly = new Polygon();
        poly.npoints = 3;
        poly.xpoints = new int[3];
        poly.ypoints = new int[3];

        short[][] points = getScreenCoordinates(bot, gridX, gridY, z, model);

        Path2D p = new Path2D.Float();
        for (int index = 0; index < model.getTriangleCount(); index++) {
            try {
                int a = model.getVertexXIndices()[index];
                int b = model.getVertexYIndices()[index];
                int c = model.getVertexZIndices()[index];
                short[] pa = points[a];
                short[] pb = points[b];
                short[] pc = points[c];

                if (pa != null && pb != null && pc != null) {
                    poly.xpoints[0] = pa[0];
                    poly.xpoints[1] = pb[0];
                    poly.xpoints[2] = pc[0];
                    poly.ypoints[0] = pa[1];
                    poly.ypoints[1] = pb[1];
                    poly.ypoints[2] = pc[1];

                    p.append(new Area(poly), false);
                }

            } catch (ArrayIndexOutOfBoundsException e) {
                /* skip triangles with out-of-range vertex indices */
            }
        }

        return new Area(p);
    }

    /**
     * Returns a Random Area within a Model
     * This method performs a random probing technique which means that triangle selection will usually be uneven
     */
    @Deprecated
    public static Area getModelTriangleArea(Bot bot, int gridX, int gridY, int z, Model m) {
        Area area = new Area();
        if (m == null) {
            return area;
        }

        Polygon poly = new Polygon();
        poly.npoints = 3;
        poly.xpoints = new int[3];
        poly.ypoints = new int[3];

        int attempts = -1;
        int max_attempts = (int) (m.getTriangleCount() * 0.6);

        do {
            attempts++;
            int rand = MethodProvider.random(m.getTriangleCount());
            short[][] triangle = getTriangle(bot, gridX, gridY, z, m, rand);
            if (triangle.length == 0 || triangle.length == 1) {
                return area = new Area();
            } else if (triangle.length == 2) {
                continue;
            }
            short[] pa = triangle[0];
            short[] pb = triangle[1];
            short[] pc = triangle[2];

            if (pa != null && pb != null && pc != null) {
                poly.xpoints[0] = pa[0];
                poly.xpoints[1] = pb[0];
                poly.xpoints[2] = pc[0];
                poly.ypoints[0] = pa[1];
                poly.ypoints[1] = pb[1];
                poly.ypoints[2] = pc[1];

                area = new Area(poly);
            }
        } while (area != null && area.isEmpty() && attempts < max_attempts);

        return area;

    }

    /**
     * Returns the root id of the main interface.  This root id will fluctuate as the interface changes between login/logout and resizable modes
     * It is very useful for widgets manipulation
     *
     * @return The root interface id for the main interface or 0 if not logged in
     */
    @Deprecated
    public static int getMainInterfaceId() {
        Bot bot = BotApplication.getInstance().getBotManager().getCurrentBot();

        if (bot == null) {
            return 0;
        } else if (mainInterfaceWidget == null) {
            mainInterfaceWidget = new CachedWidget(bot.getMethods(), x -> {
                if (x.getContentType() == 1338 && (x.getSpriteIndex1() == 1183 || x.getSpriteIndex1() == 1178)) {
                    return true;
                }
                return false;
            });
        }

        if (!mainInterfaceWidget.initialized()) {
            if (bot.getMethods().getWidgets().getValid()[378]) {
                //login screen
                return 0;
            } else {
                // logged in but we havent found the widget yet
                if (mainInterfaceWidget.cache()) {
                    RS2Widget mainInterface = mainInterfaceWidget.getWidget();

                    if (mainInterface.getSpriteIndex1() == 1183) {
                        //fixed mode
                        mainInterfaceSecondLevelId = mainInterface.getSecondLevelId();
                    } else if (mainInterface.getSpriteIndex1() == 1178) {
                        //resizable mode
                        resizableMode = true;
                        mainInterfaceSecondLevelId = mainInterface.getSecondLevelId();
                    }

                    mainInterfaceFound = true;
                    return mainInterfaceWidget.getRootId();
                }
                return 0; // main interface not found yet
            }
        } else {
            //return the root id
            return mainInterfaceWidget.getRootId();
        }
    }

    /**
     * Paints the Wireframe for a Model
     */
    @Deprecated
    public static void drawWireframe(Bot bot, Graphics2D g, Entity e) {
        ArrayList<Polygon> triangles = GraphicUtilities.getModelMeshTriangles(bot, e.getGridX(), e.getGridY(), e.getZ(), e.getModel());
        if (triangles == null) {
            return;
        }
        Iterator triangleIterator = triangles.iterator();
        for (; triangleIterator.hasNext(); ) {
            Polygon p = (Polygon) triangleIterator.next();
            g.draw(p);
        }
    }

    /**
     * Returns the screen points of a Model, indexed via their vertex
     * Each index contains short[] where length == 2, x=shortArray[0], y=shortArray[1].
     */
    @Deprecated
    public static short[][] getScreenCoordinates(Bot bot, int gridX, int gridY, int plane, Model m) {
        if (m == null || m.getVerticesCount() < 0) {
            return new short[0][];
        }
        short[][] screenBuffer = null;

        if (m.isOptimized()) {
            screenBuffer = m.getRasterizedPoints();
        }

        if (screenBuffer != null) {
            return screenBuffer;
        } else {
            screenBuffer = new short[m.getVerticesCount()][];
        }

        final Client client = bot.getClient();
        final int canvasWidth = bot.getCanvas().getWidth();
        final int canvasHeight = bot.getCanvas().getHeight();

        final int camera_x = bot.getMethods().getCamera().getX();
        final int camera_y = bot.getMethods().getCamera().getY();
        final int camera_z = bot.getMethods().getCamera().getZ();
        final int camera_sin_pitch = CAMERA_SIN[client.accessor.getCameraPitch()];
        final int camera_cos_pitch = CAMERA_COS[client.accessor.getCameraPitch()];
        final int camera_sin_yaw = CAMERA_SIN[client.accessor.getCameraYaw()];
        final int camera_cos_yaw = CAMERA_COS[client.accessor.getCameraYaw()];

        int x;
        int y;
        int z;
        int _x;


        final int[] verticesX = m.getVerticesX();
        final int[] verticesY = m.getVerticesY();
        final int[] verticesZ = m.getVerticesZ();

        int rotation = 0;

        if (m.getAnimable() instanceof org.cytador.rs07.api.model.Character) {
            rotation = ((org.cytador.rs07.api.model.Character) m.getAnimable()).getRotation();
        }

        final int character_sin = CAMERA_SIN[rotation];
        final int character_cos = CAMERA_COS[rotation];

        for (int index = 0; index < m.getVerticesCount(); index++) {


            x = verticesX[index];
            y = verticesY[index];
            z = verticesZ[index];

            if (rotation != 0) {
                _x = z * character_sin + x * character_cos >> 16;
                z = z * character_cos - x * character_sin >> 16;
                x = _x;
            }

            x += gridX - camera_x;
            y += getTileHeight(bot, gridX, gridY, plane) - camera_z;
            z += gridY - camera_y;
            _x = z * camera_sin_yaw + x * camera_cos_yaw >> 16;
            z = z * camera_cos_yaw - x * camera_sin_yaw >> 16;
            x = _x;
            _x = y * camera_cos_pitch - z * camera_sin_pitch >> 16;
            z = y * camera_sin_pitch + z * camera_cos_pitch >> 16;

            if (z >= 50) {
                final int screenX = x * client.accessor.getScaleZ() / z + (client.accessor.getViewportWidth() / 2);
                final int screenY = _x * client.accessor.getScaleZ() / z + (client.accessor.getViewportHeight() / 2);

                if (screenX < 0 || screenY < 0 || screenX >= canvasWidth || screenY >= canvasHeight) {
                    continue;
                }
                screenBuffer[index] = new short[]{(short) (screenX + 4), (short) (screenY + 4)};
            }
        }

        return screenBuffer;
    }

    @Deprecated
    public static void cache() {
        if (!mainInterfaceFound) {
            getMainInterfaceId();
        }
    }

    @Deprecated
    /*
	 * Returns all Triangles for a Triangle Mesh
	 * 
	 * If you need to perform some drawing to a Specific triangle of a Model,
	 * this is the method to use.
	 * 
	 * Each slot within the array represents a polygon which is a "side" of the model
	 */
    public static ArrayList<Polygon> getModelMeshTriangles(Bot bot, int gridX, int gridY, int plane, Model m) {
        if (m == null || m.getVerticesCount() <= 0) {
            return null;
        }

        final Client client = bot.getClient();
        if ((gridX < 128) || (gridY < 128) || (gridX > 13056) || (gridY > 13056) || client.accessor.getVertexHeights() == null) {
            return null;
        }

        final int canvasWidth = bot.getCanvas().getWidth();
        final int canvasHeight = bot.getCanvas().getHeight();

        final int camera_x = bot.getMethods().getCamera().getX();
        final int camera_y = bot.getMethods().getCamera().getY();
        final int camera_z = bot.getMethods().getCamera().getZ();
        final int camera_sin_pitch = CAMERA_SIN[client.accessor.getCameraPitch()];
        final int camera_cos_pitch = CAMERA_COS[client.accessor.getCameraPitch()];
        final int camera_sin_yaw = CAMERA_SIN[client.accessor.getCameraYaw()];
        final int camera_cos_yaw = CAMERA_COS[client.accessor.getCameraYaw()];

        int x;
        int y;
        int z;
        int _x;


        final int[] verticesX = m.getVerticesX().clone();
        final int[] verticesY = m.getVerticesY().clone();
        final int[] verticesZ = m.getVerticesZ().clone();

        int rotation = 0;

        if (m.getAnimable() instanceof org.cytador.rs07.api.model.Character) {
            rotation = ((org.cytador.rs07.api.model.Character) m.getAnimable()).getRotation();
        }

        final int character_sin = CAMERA_SIN[rotation];
        final int character_cos = CAMERA_COS[rotation];

        for (int index = 0; index < m.getVerticesX().length; index++) {

            x = verticesX[index];
            y = verticesY[index];
            z = verticesZ[index];
            if (rotation != 0) {
                _x = z * character_sin + x * character_cos >> 16;
                z = z * character_cos - x * character_sin >> 16;
                x = _x;
            }

            x += gridX - camera_x;
            y += getTileHeight(bot, gridX, gridY, plane) - camera_z;
            z += gridY - camera_y;

            _x = z * camera_sin_yaw + x * camera_cos_yaw >> 16;
            z = z * camera_cos_yaw - x * camera_sin_yaw >> 16;
            x = _x;

            _x = y * camera_cos_pitch - z * camera_sin_pitch >> 16;
            z = y * camera_sin_pitch + z * camera_cos_pitch >> 16;
            y = _x;

            verticesX[index] = x;
            verticesY[index] = y;
            verticesZ[index] = z;
        }

        ArrayList<Polygon> polypoints = new ArrayList<>(m.getVertexXIndices().length);

        for (int index = 0; index < m.getVertexXIndices().length; index++) {

            final int a = m.getVertexXIndices()[index];
            final int b = m.getVertexYIndices()[index];
            final int c = m.getVertexZIndices()[index];

            if (verticesZ[a] < 50 || verticesZ[b] < 50 || verticesZ[c] < 50) {
                continue;
            }
            Point p1, p2, p3;

            p1 = new Point(verticesX[a] * client.accessor.getScaleZ() / verticesZ[a] + (client.accessor.getViewportWidth() / 2) + 4, verticesY[a] * client.accessor.getScaleZ() / verticesZ[a] + (client.accessor.getViewportHeight() / 2) + 4);
            p2 = new Point(verticesX[b] * client.accessor.getScaleZ() / verticesZ[b] + (client.accessor.getViewportWidth() / 2) + 4, verticesY[b] * client.accessor.getScaleZ() / verticesZ[b] + (client.accessor.getViewportHeight() / 2) + 4);
            p3 = new Point(verticesX[c] * client.accessor.getScaleZ() / verticesZ[c] + (client.accessor.getViewportWidth() / 2) + 4, verticesY[c] * client.accessor.getScaleZ() / verticesZ[c] + (client.accessor.getViewportHeight() / 2) + 4);

            if (p1.x < 0 || p1.y < 0 || p1.x >= canvasWidth || p1.y >= canvasHeight) {
                continue;
            }

            if (p2.x < 0 || p2.y < 0 || p2.x >= canvasWidth || p2.y >= canvasHeight) {
                continue;
            }

            if (p3.x < 0 || p3.y < 0 || p3.x >= canvasWidth || p3.y >= canvasHeight) {
                continue;
            }

            polypoints.add(new Polygon(new int[]{p1.x, p2.x, p3.x}, new int[]{p1.y, p2.y, p3.y}, 3));

        }
        if (polypoints.isEmpty()) {
            return null;
        }
        return polypoints;
    }

    /**
     * Return the screen coordinate for a specific triangle of a model
     *
     * @param bot        The bot performing this action
     * @param x          The grid x coordinate
     * @param y          The grid y coordinate
     * @param plane      The z coordinate
     * @param m          The model to read the triangles from
     * @param localIndex The nth triangle which you would like to read
     * @return A three length multi-dimensional array of short arrays representing x,y screen points
     */
    @Deprecated
    public static short[][] getTriangle(Bot bot, int x, int y, int plane, Model m, int localIndex) {

        /* try to stop a lot of fruitless calculating */
        if (!isVisibleOnMainScreen(getModelBoundingBox(bot, x, y, plane, m))) {
            return new short[0][0];
        }

        final int vertexX = m.getVertexXIndices()[localIndex];
        final int vertexY = m.getVertexYIndices()[localIndex];
        final int vertexZ = m.getVertexZIndices()[localIndex];

        if (vertexX > m.getVerticesCount() || vertexY > m.getVerticesCount() || vertexZ > m.getVerticesCount()) {
            return new short[1][0];
        }

        int[] triangleIndex = {vertexX, vertexY, vertexZ};

        final Client client = bot.getClient();
        final int canvasWidth = bot.getCanvas().getWidth();
        final int canvasHeight = bot.getCanvas().getHeight();

        final int camera_x = bot.getMethods().getCamera().getX();
        final int camera_y = bot.getMethods().getCamera().getY();
        final int camera_z = bot.getMethods().getCamera().getZ();
        final int camera_sin_pitch = CAMERA_SIN[client.accessor.getCameraPitch()];
        final int camera_cos_pitch = CAMERA_COS[client.accessor.getCameraPitch()];
        final int camera_sin_yaw = CAMERA_SIN[client.accessor.getCameraYaw()];
        final int camera_cos_yaw = CAMERA_COS[client.accessor.getCameraYaw()];

        int x_ = 0;
        int y_ = 0;
        int z_ = 0;
        int _x;


        final int[] verticesX = m.getVerticesX();
        final int[] verticesY = m.getVerticesY();
        final int[] verticesZ = m.getVerticesZ();

        int rotation = 0;

        if (m.getAnimable() instanceof org.cytador.rs07.api.model.Character) {
            rotation = ((org.cytador.rs07.api.model.Character) m.getAnimable()).getRotation();
        }

        final int character_sin = CAMERA_SIN[rotation];
        final int character_cos = CAMERA_COS[rotation];

        short[][] points = null;
        int attempts = 0;
        int max_attempts = (int) (m.getTriangleCount() * 0.6);


        if (attempts++ < max_attempts) {
            points = new short[3][];
            for (int li = 0; li < 3; li++) {


                x_ = verticesX[triangleIndex[li]];
                y_ = verticesY[triangleIndex[li]];
                z_ = verticesZ[triangleIndex[li]];

                if (rotation != 0) {
                    _x = z_ * character_sin + x_ * character_cos >> 16;
                    z_ = z_ * character_cos - x_ * character_sin >> 16;
                    x_ = _x;
                }

                x_ += x - camera_x;
                y_ += getTileHeight(bot, x, y, plane) - camera_z;
                z_ += y - camera_y;

                _x = z_ * camera_sin_yaw + x_ * camera_cos_yaw >> 16;
                z_ = z_ * camera_cos_yaw - x_ * camera_sin_yaw >> 16;
                x_ = _x;

                _x = y_ * camera_cos_pitch - z_ * camera_sin_pitch >> 16;
                z_ = y_ * camera_sin_pitch + z_ * camera_cos_pitch >> 16;

                if (z_ < 50) {
                    continue;
                }

                final int screenX = x_ * client.accessor.getScaleZ() / z_ + (client.accessor.getViewportWidth() / 2) + 4;
                final int screenY = _x * client.accessor.getScaleZ() / z_ + (client.accessor.getViewportHeight() / 2) + 4;

                if (screenX < 0 || screenY < 0 || screenX >= MAIN_SCREEN_CLIP.width || screenY >= MAIN_SCREEN_CLIP.height) {
                    points[0] = null;
                    points[1] = null;
                    points[2] = null;
                    li = 10;
                } else {
                    points[li] = new short[2];
                    points[li][0] = (short) screenX;
                    points[li][1] = (short) screenY;
                }
            }
        }

        if (points == null) {
            return new short[2][0];
        }
        return points;
    }

    /**
     * Returns whether enough of a rectangle lies on the canvas
     */
    @Deprecated
    public static boolean isVisibleOnCanvas(Rectangle r) {
        if (r == null) {
            return false;
        }

        Rectangle ex_r = r.intersection(CANVAS_CLIP);

        double area = r.getWidth() * r.getHeight();
        double ex_area = ex_r.getWidth() * ex_r.getHeight();

        if (area == 0.0) {
            return false;
        }

        double percentage = ex_area / area;

        if (percentage < 0.4 && ex_area < 4096) {
            return false;
        }

        return true;
    }

    /**
     * Returns a random point near the centre of a shape, or null if the shape has no size.
     * The point may lie outside the shape if none inside was found within a second.
     */
    @Deprecated
    public static Point getSuitablePointFor(Shape area) {
        if (area == null) {
            return null;
        }

        Rectangle2D bounds = area.getBounds();
        if (bounds.getWidth() <= 0 || bounds.getHeight() <= 0) {
            return null;
        }

        int cx = (int) bounds.getCenterX();
        int cy = (int) bounds.getCenterY();

        Point targetPoint;

        long start_time = System.currentTimeMillis();

        do {
            int randX = MethodProvider.random((int) (cx - (bounds.getWidth() * 0.1)), (int) (cx + (bounds.getWidth() * 0.1)));
            int randY = MethodProvider.random((int) (cy - (bounds.getHeight() * 0.1)), (int) (cy + (bounds.getHeight() * 0.1)));

            targetPoint = new Point(randX, randY);
        } while (!area.contains(targetPoint) && System.currentTimeMillis() < start_time + 1000);

        return targetPoint;
    }

    /**
     * Returns the on-canvas area of a box of the given size in tiles and height, centred on a grid position
     *
     * @return The Area on canvas for the box, drawn next to its physical location
     */

    @Deprecated
    public static Area getCubicArea(Bot bot, int x, int y, int plane, int width, int length, int height) {
        int x0 = x - (width * 32);
        int y0 = y - (length * 32);
        int z0 = 0;
        int x1 = x + (width * 32);
        int y1 = y + (length * 32);
        int z1 = -height;

        int[][] values = new int[][]{{x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}, {x0, y0, z1}, {x0, y1, z0}, {x1, y1, z0}, {x1, y1, z1}, {x0, y1, z1}};

        short[][] screenCorners = new short[values.length][];

        for (int counter = 0; counter < values.length; counter++) {
            screenCorners[counter] = GraphicUtilities.getScreenCoordinates(bot, values[counter][0], values[counter][1], plane, -values[counter][2]);
        }

        byte[] shape = {0, 1, 2, 3, 4, 5, 6, 7, 0, 4, 7, 3, 1, 5, 6, 2, 0, 1, 5, 4, 3, 2, 6, 7};

        Polygon[] areas = new Polygon[6];

        for (int index = 0; index < areas.length; index++) {
            int offset = (index * 4);
            int[] x_ = new int[4];
            int[] y_ = new int[4];
            int counter = 0;
            for (; counter < 4; counter++) {
                short[] point = screenCorners[shape[offset + counter]];
                if (point[0] == -1 || point[1] == -1) {
                    break;
                }
                x_[counter] = point[0];
                y_[counter] = point[1];
            }
            // only faces with all four corners on screen are kept
            if (counter == 4) {
                areas[index] = new Polygon(x_, y_, 4);
            }
        }

        Area area = new Area();

        for (Polygon p : areas) {
            if (p != null) {
                area.add(new Area(p));
            }
        }
        return area;
    }


    /**
     * Draws the triangles of a Model at a specific point
     */
    @Deprecated
    public static void drawModel(Bot bot, Graphics2D g, int x, int y, int plane, Model m) {
        if (m == null) {
            return;
        }
        Stroke s = g.getStroke();
        g.setStroke(new BasicStroke(1f));

        Composite composite = g.getComposite();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));

        int[] xpoints = new int[3];
        int[] ypoints = new int[3];

        short[][] points = getScreenCoordinates(bot, x, y, plane, m);

        for (int index = 0; index < m.getTriangleCount(); index++) {
            try {
                int a = m.getVertexXIndices()[index];
                int b = m.getVertexYIndices()[index];
                int c = m.getVertexZIndices()[index];


                if (a >= points.length || b >= points.length || c >= points.length) {
                    continue;
                }

                short[] pa = points[a];
                short[] pb = points[b];
                short[] pc = points[c];
                if (pa != null && pb != null && pc != null) {
                    xpoints[0] = pa[0];
                    xpoints[1] = pb[0];
                    xpoints[2] = pc[0];
                    ypoints[0] = pa[1];
                    ypoints[1] = pb[1];
                    ypoints[2] = pc[1];

                    g.drawPolygon(xpoints, ypoints, 3);
                }

            } catch (ArrayIndexOutOfBoundsException e) {
                /* skip triangles with out-of-range vertex indices */
            }
        }

        g.setComposite(composite);
        g.setStroke(s);
    }
    
    /*
     * Returns a suitable point on screen for a mouse destination
     */

    @Deprecated
    public static Point getSuitablePoint(MouseDestination dest) {

        if (dest instanceof EntityDestination) {

            Entity e = ((EntityDestination) dest).getEntity();

            if (e == null) {
                return null;
            }

            Model m = e.getModel();

            if (m == null) {
                return null;
            }

            ArrayList<Polygon> triangles = getModelMeshTriangles(dest.getBot(), e.getGridX(), e.getGridY(), e.getZ(), m);

            if (triangles == null || triangles.isEmpty()) {
                return null;
            }
            ArrayList<Point> possibleMousePoints = new ArrayList<>();

            for (Polygon p : triangles) {
                final int avg_x = (p.xpoints[0] + p.xpoints[1] + p.xpoints[2]) / 3;
                final int avg_y = (p.ypoints[0] + p.ypoints[1] + p.ypoints[2]) / 3;

                Point possibility = new Point(avg_x, avg_y);
                if (MAIN_SCREEN_CLIP.contains(possibility)) {
                    possibleMousePoints.add(possibility);
                }
            }

            if (possibleMousePoints.isEmpty()) {
                return null;
            } else {
                int index = MethodProvider.random(0, possibleMousePoints.size() - 1);
                return possibleMousePoints.get(index);
            }

        } else {
            Rectangle bounds = dest.getBoundingBox();
            if (bounds == null || bounds.getWidth() <= 0 || bounds.getHeight() <= 0) {
                return null;
            }

            int cx = (int) bounds.getCenterX();
            int cy = (int) bounds.getCenterY();

            Point targetPoint;

            long start_time = System.currentTimeMillis();

            do {
                int randX = MethodProvider.random((int) (cx - (bounds.getWidth() * 0.2)), (int) (cx + (bounds.getWidth() * 0.2)));
                int randY = MethodProvider.random((int) (cy - (bounds.getHeight() * 0.2)), (int) (cy + (bounds.getHeight() * 0.2)));

                targetPoint = new Point(randX, randY);
            } while (!dest.getArea().contains(targetPoint) && System.currentTimeMillis() < start_time + 1000);

            //could of failed and returned a point which ISNT within the area
            /* We need to check for this */
            if (dest.getArea().contains(targetPoint)) {
                return targetPoint;
            }
            return null;
        }
    }

    /**
     * Returns whether or not an Area is visible
     */
    @Deprecated
    public static boolean isVisibleOnCanvas(Area a) {
        if (a == null || a.isEmpty()) {
            return false;
        }

        Area a_ = (Area) a.clone();
        a_.intersect(new Area(CANVAS_CLIP_AREA));

        Rectangle r = a.getBounds();

        Rectangle ex_r = a_.getBounds();

        double area = r.getWidth() * r.getHeight();
        double ex_area = ex_r.getWidth() * ex_r.getHeight();

        if (area == 0.0) {
            return false;
        }

        double percentage = ex_area / area;

        if (percentage < 0.3 && ex_area < 4096) {
            return false;
        }

        if ((percentage < 0.2 && ex_area > 16384)) {
            return false;
        }

        return true;
    }

    /**
     * Returns whether a point lies on the canvas
     */
    @Deprecated
    public static boolean isVisibleOnCanvas(int x, int y) {
        return CANVAS_CLIP.contains(x, y);
    }

    /**
     * Returns the world tile height of a specified position and plane
     */
    @Deprecated
    public static int getTileHeight(Bot bot, int x, int y, int plane) {

        final int tileX = x >> Map.LOCAL_COORD_BITS;
        final int tileY = y >> Map.LOCAL_COORD_BITS;
        final int dx = x & 127;
        final int dy = y & 127;

        if (tileX < 0 || tileY < 0 || tileX > 103 || tileY > 103) {
            return 0;
        } else {

            final byte[][][] tileRenderFlags = bot.getClient().accessor.getRenderRules();
            final int[][][] tileHeights = bot.getClient().accessor.getVertexHeights();

            if (plane < 3 && (tileRenderFlags[1][tileX][tileY] & 0x2) == 2) {
                plane++;
            }

            final int y0 = (tileHeights[plane][tileX][tileY] * (128 - dx) + tileHeights[plane][tileX + 1][tileY] * dx) >> 7;
            final int y1 = (tileHeights[plane][tileX][tileY + 1] * (128 - dx) + tileHeights[plane][tileX + 1][tileY + 1] * dx) >> 7;
            return (y0 * (128 - dy) + y1 * dy) >> 7;
        }
    }

    @Deprecated
    private static int getMainInterfaceSecondLevelId() {
        if (mainInterfaceSecondLevelId == -1) {
            int id = getMainInterfaceId();
            if (id == 0) {
                throw new IllegalStateException(Hb.IiIiiiiIIIIi(""));
            }

            return mainInterfaceSecondLevelId;
        } else {
            return mainInterfaceSecondLevelId;
        }
    }

    /**
     * Converts a world tile position into minimap screen coordinates
     */
    @Deprecated
    public static short[] getMinimapScreenCoordinate(Bot bot, int x, int y) {
        final Client client = bot.getClient();

        int mapOffsetX = (x - bot.getMethods().getMap().getBaseX());
        int mapOffsetY = (y - bot.getMethods().getMap().getBaseY());

        int dx = (mapOffsetX * 4) + 2 - (bot.getMethods().myPlayer().getGridX() / 32);
        int dy = (mapOffsetY * 4) + 2 - (bot.getMethods().myPlayer().getGridY() / 32);

        if (bot.getMethods().widgets.get(GraphicUtilities.getMainInterfaceId(), GraphicUtilities.getMainInterfaceSecondLevelId()) == null) {
            return new short[]{-1, -1};
        }

        int angle = client.accessor.getMinimapX() & 0x7ff;

        if (dx >= -73 && dx < 73 && dy >= -75 && dy <= 75) {

            int sin = CAMERA_SIN[angle];
            int cos = CAMERA_COS[angle];

            {
                int scale = 256;
                sin = sin * scale / 256;
                cos = cos * scale / 256;
            }

            int rx = (((dx * cos) + dy * sin) >> 16) + 644;
            int ry = (((-dx * sin) + dy * cos) >> 16);
            ry = (-ry) + 83;
            return new short[]{(short) rx, (short) ry};

        } else {
            return new short[]{-1, -1};
        }
    }

    /**
     * Returns whether a point lies on the main screen
     */
    @Deprecated
    public static boolean isVisibleOnMainScreen(int x, int y) {
        return MAIN_SCREEN_CLIP.contains(x, y);
    }

    @Deprecated
    public static boolean isVisibleOnMainScreen(Point p) {
        return MAIN_SCREEN_CLIP.contains(p);
    }

    /**
     * Returns a Rectangle for an array of points
     */
    @Deprecated
    public static Rectangle getBoundingBox(short[][] points) {
        int x1 = Integer.MAX_VALUE, y1 = Integer.MAX_VALUE, x2 = Integer.MIN_VALUE, y2 = Integer.MIN_VALUE;
        for (short[] point : points) {
            if (point == null) {
                continue;
            }

            if (point[0] < x1) {
                x1 = point[0];
            }
            if (point[1] < y1) {
                y1 = point[1];
            }
            if (point[0] > x2) {
                x2 = point[0];
            }
            if (point[1] > y2) {
                y2 = point[1];
            }
        }
        return new Rectangle(x1, y1, (x2 - x1), (y2 - y1));
    }

    /**
     * Returns the screen point of a grid position raised by a height above the tile.
     * The result is {x, y}, or {-1, -1} if the point is not on the canvas.
     */
    @Deprecated
    public static short[] getScreenCoordinates(Bot bot, int gridX, int gridY, int gridZ, int relZ) {
        if ((gridX < 128) || (gridY < 128) || (gridX > 13056) || (gridY > 13056)) {
            return new short[]{-1, -1};
        }

        final Client client = bot.getClient();
        final int canvasWidth = bot.getCanvas().getWidth();
        final int canvasHeight = bot.getCanvas().getHeight();

        final int camera_x = bot.getMethods().getCamera().getX();
        final int camera_y = bot.getMethods().getCamera().getY();
        final int camera_z = bot.getMethods().getCamera().getZ();
        final int camera_sin_pitch = CAMERA_SIN[client.accessor.getCameraPitch()];
        final int camera_cos_pitch = CAMERA_COS[client.accessor.getCameraPitch()];
        final int camera_sin_yaw = CAMERA_SIN[client.accessor.getCameraYaw()];
        final int camera_cos_yaw = CAMERA_COS[client.accessor.getCameraYaw()];

        int x_;
        int y_;
        int z_;
        int _x;

        x_ = gridX - camera_x;
        y_ = getTileHeight(bot, gridX, gridY, gridZ) - relZ - camera_z;
        z_ = gridY - camera_y;

        _x = z_ * camera_sin_yaw + x_ * camera_cos_yaw >> 16;
        z_ = z_ * camera_cos_yaw - x_ * camera_sin_yaw >> 16;
        x_ = _x;
        _x = y_ * camera_cos_pitch - z_ * camera_sin_pitch >> 16;
        z_ = y_ * camera_sin_pitch + z_ * camera_cos_pitch >> 16;

        if (z_ >= 50) {
            final int screenX = x_ * client.accessor.getScaleZ() / z_ + (client.accessor.getViewportWidth() / 2);
            final int screenY = _x * client.accessor.getScaleZ() / z_ + (client.accessor.getViewportHeight() / 2);

            if (screenX < 0 || screenY < 0 || screenX >= canvasWidth || screenY >= canvasHeight) {
                return new short[]{-1, -1};
            }
            return new short[]{(short) (screenX + 4), (short) (screenY + 4)};
        } else {
            return new short[]{-1, -1};
        }
    }

    /**
     * Returns the Bounding Box for an Array of Points (Models)
     */
    @Deprecated
    public static Rectangle getModelBoundingBox(Bot bot, int gridX, int gridY, int plane, Model m) {
        if (m == null) {
            return null;
        } else {
            return getBoundingBox(getScreenCoordinates(bot, gridX, gridY, plane, m));
        }
    }

    /**
     * Fills the trigonometric lookup tables
     */
    static {
        for (int index = 0; index < 2048; index++) {
            CAMERA_SIN[index] = (int) (65536.0D * Math.sin(index * 0.0030679615D));
            CAMERA_COS[index] = (int) (65536.0D * Math.cos(index * 0.0030679615D));
        }
    }

    /**
     * Returns whether enough of a rectangle lies on the main screen
     */
    @Deprecated
    public static boolean isVisibleOnMainScreen(Rectangle r) {
        if (r == null || !r.intersects(MAIN_SCREEN_CLIP)) {
            return false;
        }

        Rectangle ex_r = r.intersection(MAIN_SCREEN_CLIP);

        double area = r.getWidth() * r.getHeight();
        double ex_area = ex_r.getWidth() * ex_r.getHeight();

        if (area == 0.0) {
            return false;
        }

        double percentage = ex_area / area;

        if (percentage < 0.4 && ex_area < 4096) {
            return false;
        }

        return true;
    }

    /**
     * Returns whether or not an Area is visible
     */
    @Deprecated
    public static boolean isVisibleOnMainScreen(Shape r) {
        if (r == null) {
            return false;
        }

        Area a_ = new Area(r);
        a_.intersect(new Area(MAIN_SCREEN_CLIP));

        Rectangle rect = r.getBounds();

        Rectangle ex_r = a_.getBounds();

        double area = rect.getWidth() * rect.getHeight();
        double ex_area = ex_r.getWidth() * ex_r.getHeight();

        if (area == 0.0) {
            return false;
        }

        double percentage = ex_area / area;

        if (percentage < 0.3 && ex_area < 4096) {
            return false;
        }

        if ((percentage < 0.2 && ex_area > 16384)) {
            return false;
        }

        return true;
    }

    @Deprecated
    public static boolean isResizableMode() {
        return resizableMode;
    }
}
