package org.cytador.rs07.event;

import org.cytador.rs07.Bot;
import org.cytador.rs07.api.Camera;
import org.cytador.rs07.input.focus.ClientFocusEventHandler;

public class CameraYawEvent extends Event {

	private int targetYaw;

	public CameraYawEvent(int targetYaw) {
		this.targetYaw = targetYaw;
		setAsync();
	}

	public CameraYawEvent(Bot bot, int targetYaw) {
		this.targetYaw = targetYaw;
		this.camera = bot.getMethods().getCamera();
		this.keyboard = bot.getMethods().getKeyboard();
		setAsync();
	}

	@Override
	public int execute() throws InterruptedException {
		Camera.CameraDirection direction = null;
		try {
			if ((direction = getDirectionToward(targetYaw)) == null) {
				setFinished();
			}
			if ((camera.getYawAngle() <= targetYaw + 7 || camera.getYawAngle() >= targetYaw - 7) && direction != null) {
				keyboard.pressKey((char) direction.key);
			}
			int slept = 0;
			while (camera.getYawAngle() > targetYaw + 7 || camera.getYawAngle() < targetYaw - 7) {
				if (direction != getDirectionToward(targetYaw)) {
					setFailed();
					return 0;
				}
				slept += 10;
				Thread.sleep(10);
				if (slept > 500) {
					int sleptExcess = slept - 500;
					if (sleptExcess == 0) {
						if ((camera.getYawAngle() <= targetYaw + 7 || camera.getYawAngle() >= targetYaw - 7)
								&& direction != null) {
							keyboard.pressKey((char) direction.key);
						}
					} else if (sleptExcess % 40 == 0) {
						if ((camera.getYawAngle() <= targetYaw + 7 || camera.getYawAngle() >= targetYaw - 7)
								&& direction != null) {
							keyboard.pressKey((char) direction.key);
						}
					}
				}
			}
			setFinished();
		} catch (InterruptedException e) {
			setFailed();
		} catch (Exception e) {
			logger.error(ClientFocusEventHandler.xorDecodeString(""), e);
			setFailed();
		} finally {
			keyboard.releaseKey((char) direction.key);
		}
		return 0;
	}

	private Camera.CameraDirection getDirectionToward(int targetYaw) {
		if (shouldTurnRight(targetYaw)) {
			return Camera.CameraDirection.RIGHT;
		}
		return Camera.CameraDirection.LEFT;
	}

	private boolean shouldTurnRight(int targetYaw) {
		int current = camera.getYawAngle();
		if (targetYaw > 180) {
			if (current <= 180) {
				if (targetYaw - 180 < current) {
					return true;
				}
				return false;
			} else if (current < targetYaw) {
				return true;
			}
			return false;
		}
		if (current >= 180) {
			if (current >= 360 - (180 - targetYaw)) {
				return true;
			}
			return false;
		}
		if (current <= targetYaw) {
			return true;
		}
		return false;
	}
}
