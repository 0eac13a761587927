package org.cytador.rs07.script;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import org.cytador.rs07.api.map.Area;
import org.cytador.rs07.api.ui.HeadMessage;
import org.cytador.rs07.canvas.paint.Painter;

public class RandomPainter implements Painter {

	private Font font;
	private Color color = new Color(170, 94, 91, 60);
	private RandomSolver solver;

	public RandomPainter(RandomSolver solver) {
		font = new Font(HeadMessage.decodeText(""), Font.BOLD, 16);
		this.solver = solver;
	}

	@Override
	public void onPaint(Graphics2D g) {
		if (solver.bot != null && solver.bot.getCanvas() != null) {
			g.setColor(color);
			g.setFont(font);
			g.fillRect(0, 0, solver.bot.getCanvas().getWidth(), solver.bot.getCanvas().getHeight());
			g.setColor(Color.WHITE);
			g.drawString(Area.decryptString("") + solver.getName(), 20, 30);
		}
	}

}
