package org.cytador.rs07.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.cytador.rs07.Bot;
import org.cytador.rs07.script.MethodProvider;

/**
 * A unit of game work: the {@link EventExecutor} calls execute() until the event has finished or failed.
 */
public abstract class Event extends MethodProvider {

	public enum EventStatus {
		UNQUEUED, QUEUED, WORKING, FINISHED, FAILED
	}

	public enum EventMode {
		BLOCKING, ASYNC
	}

	private volatile EventStatus status = EventStatus.UNQUEUED;
	private volatile EventMode mode = EventMode.BLOCKING;
	private volatile Event parent;
	private final List<Event> children = new CopyOnWriteArrayList<>();

	/**
	 * One step of work; the result is the number of ms to sleep before the next step.
	 */
	public abstract int execute() throws InterruptedException;

	public void onStart() throws InterruptedException {
	}

	public void onEnd() throws InterruptedException {
	}

	@Override
	public Event exchangeContext(Bot bot) {
		super.exchangeContext(bot);
		setStatus(EventStatus.QUEUED);
		return this;
	}

	/**
	 * A finished or failed event keeps its outcome.
	 */
	private synchronized void setStatus(EventStatus status) {
		if (this.status != EventStatus.FINISHED && this.status != EventStatus.FAILED) {
			this.status = status;
		}
	}

	public EventStatus getStatus() {
		return status;
	}

	public EventMode getMode() {
		return mode;
	}

	public void setAsync() {
		mode = EventMode.ASYNC;
	}

	public boolean isQueued() {
		return status == EventStatus.QUEUED;
	}

	public boolean isWorking() {
		return status == EventStatus.WORKING;
	}

	public boolean hasFinished() {
		return status == EventStatus.FINISHED;
	}

	public boolean hasFailed() {
		return status == EventStatus.FAILED;
	}

	public void setWorking() {
		setStatus(EventStatus.WORKING);
	}

	public void setFinished() {
		setStatus(EventStatus.FINISHED);
	}

	public void setFailed() {
		setStatus(EventStatus.FAILED);
	}

	public Event getParent() {
		return parent;
	}

	public void setParent(Event parent) {
		this.parent = parent;
	}

	public void addChild(Event child) {
		children.add(child);
	}

	public void removeChild(Event child) {
		children.remove(child);
	}
}
