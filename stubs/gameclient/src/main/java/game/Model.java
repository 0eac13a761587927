// A stand-in for the game client: a triangle model (x east, y down, z north, in fine units).
package game;

public class Model extends Renderable {
	public int[] verticesX;
	public int[] verticesY;
	public int[] verticesZ;
	public int verticeCount;
	public int[] trianglesA;
	public int[] trianglesB;
	public int[] trianglesC;
	public int triangleCount;

	/** A box from (x0,z0) to (x1,z1), from the ground up to height h. */
	static Model box(int x0, int z0, int x1, int z1, int h) {
		Model m = new Model();
		m.model = m;
		m.modelHeight = h;
		m.verticesX = new int[]{x0, x1, x1, x0, x0, x1, x1, x0};
		m.verticesY = new int[]{0, 0, 0, 0, -h, -h, -h, -h};
		m.verticesZ = new int[]{z0, z0, z1, z1, z0, z0, z1, z1};
		m.verticeCount = 8;
		m.trianglesA = new int[]{0, 0, 4, 4, 0, 0, 1, 1, 2, 2, 3, 3};
		m.trianglesB = new int[]{1, 2, 5, 6, 1, 5, 2, 6, 3, 7, 0, 4};
		m.trianglesC = new int[]{2, 3, 6, 7, 5, 4, 6, 5, 7, 6, 4, 7};
		m.triangleCount = 12;
		return m;
	}
}
