package org.cytador.rs07.api;

import org.cytador.rs07.Bot;
import org.cytador.rs07.script.MethodProvider;
import org.cytador.rs07.utility.ConditionalLoop;

public class Mouse$1 extends ConditionalLoop {
    public final int val$dy;
    public final Mouse val$mouse;
    public final int val$dx;

    public Mouse$1(Mouse mouse, Bot bot, int limit, int dx, int dy) {
        super(bot, limit);
        this.val$mouse = mouse;
        this.val$dx = dx;
        this.val$dy = dy;
    }

    @Override
    public boolean condition() {
        return this.val$mouse.isOnScreen();
    }

    @Override
    public int loop() {
        int n = MethodProvider.random(10, 40);
        int x = this.val$dx == 0 ? this.val$mouse.getPosition().x : (this.val$dx > 0 ? this.val$mouse.getPosition().x + n : this.val$mouse.getPosition().x - n);
        int y = this.val$dy == 0 ? this.val$mouse.getPosition().y : (this.val$dy > 0 ? this.val$mouse.getPosition().y + n : this.val$mouse.getPosition().y - n);
        if (this.val$mouse.display.isVisibleOnCanvas(x, y)) {
            this.val$mouse.bot.getMouseEventHandler().generateBotMouseEvent(503, System.currentTimeMillis(), 0, x, y, 0, false, 0, true);
        } else {
            this.val$mouse.bot.getMouseEventHandler().generateBotMouseEvent(505, System.currentTimeMillis(), 0, x, y, 0, false, 0, true);
        }
        return 5;
    }
}
