package org.cytador.rs07.event;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.Camera;
import org.cytador.rs07.api.util.HashedPoint;

public class CameraPitchEvent extends Event {

	private int targetPitch;

	public CameraPitchEvent(Bot bot, int targetPitch) {
		this.targetPitch = targetPitch;
		this.camera = bot.getMethods().getCamera();
		this.keyboard = bot.getMethods().getKeyboard();
		setAsync();
	}

	public CameraPitchEvent(int targetPitch) {
		this.targetPitch = targetPitch;
		setAsync();
	}

	private CameraPitchEvent() {
	}

	@Override
	public int execute() throws InterruptedException {
		if (targetPitch < camera.getLowestPitchAngle()) {
			targetPitch = camera.getLowestPitchAngle();
		}
		if (targetPitch > 67) {
			targetPitch = 67;
		}
		if (Math.abs(this.camera.getPitchAngle() - targetPitch) == 0) {
			setFinished();
			return 0;
		}

		Camera.CameraDirection direction = targetPitch < camera.getPitchAngle() ? Camera.CameraDirection.DOWN : Camera.CameraDirection.UP;

		try {
			keyboard.pressKey((char) direction.key);
			long start = System.currentTimeMillis();
			int slept = 0;
			while (Math.abs(camera.getPitchAngle() - targetPitch) > 0) {
				Thread.sleep(10);
				if (System.currentTimeMillis() > start + gRandom(3000, 500.0)) {
					setFailed();
					return 0;
				}

				slept += 10;
				if (slept > 500) {
					int sleptExcess = slept - 500;
					if (sleptExcess == 0) {
						keyboard.pressKey((char) direction.key);
					} else if (sleptExcess % 40 == 0) {
						keyboard.pressKey((char) direction.key);
					}
				}
			}
		} catch (InterruptedException e) {
			setFailed();
			return 0;
		} catch (Exception e) {
			logger.error(HashedPoint.xorDecodeString(""), e);
			setFailed();
			return 0;
		} finally {
			this.keyboard.releaseKey((char) direction.key);
		}

		setFinished();
		return 0;
	}
}
