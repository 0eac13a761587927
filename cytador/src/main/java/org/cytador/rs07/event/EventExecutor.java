package org.cytador.rs07.event;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.cytador.core.AbstractMethodProvider;
import org.cytador.rs07.Bot;
import org.cytador.rs07.api.ui.Spells;
import org.cytador.rs07.input.keyboard.BotKeyListener;
import org.cytador.rs07.input.mouse.MouseDestination;

public class EventExecutor {

	private ExecutorService executorService;

	private Map<Thread, Pair> threadPairs = new ConcurrentHashMap<>();
	private Map<Thread, LinkedList<Event>> threadEvents = new ConcurrentHashMap<>();
	private Map<Class, Event> singletonEvents = new ConcurrentHashMap<>();
	private Map<Event, Future<?>> eventFutures = new ConcurrentHashMap<>();
	private Map<Event, Thread> eventThreads = new ConcurrentHashMap<>();

	private AtomicInteger executingCount = new AtomicInteger(0);

	private UncaughtExceptionHandler uncaughtHandler = null;
	private int threadCounter = 0;
	private Bot bot;

	private boolean started;

	public void loadExecutor() {
		this.executorService = Executors.newCachedThreadPool(runnable -> {
			Thread t = new Thread(runnable, MouseDestination.xorChars("") + this.bot.getId()
					+ AbstractMethodProvider.decryptString("") + this.threadCounter++
					+ MouseDestination.xorChars(""));
			t.setUncaughtExceptionHandler(EventExecutor.this.uncaughtHandler);
			this.threadPairs.keySet().removeIf(retired -> retired.getState() == Thread.State.TERMINATED);
			this.threadPairs.put(t, new Pair(runnable));
			return t;
		});
	}

	public EventExecutor(Bot bot) {
		this.bot = bot;
		loadExecutor();
		this.uncaughtHandler = new UncaughtExceptionHandler();
	}

	public void start() {
		started = true;
	}

	public Set<Event> getOrphanEvents() {
		final Set<Event> orphans = new HashSet<>();
		for (final Event event : this.eventThreads.keySet()) {
			if (event.getParent() == null) {
				orphans.add(event);
			}
		}
		return orphans;
	}

	public void stop() {
		started = false;
		interrupt();
	}

	public Event execute(Event event) {

		if (event == null) {
			return null;
		}

		if (event.getStatus() != Event.EventStatus.UNQUEUED || !bot.getScriptExecutor().isRunning()) {
			return event;
		}

		if (bot.getScriptExecutor().getCurrent().isPlugin()) {
			return event;
		}

		final Set<Event> singletonEvents = new HashSet<>();
		Class eventClass = event.getClass();
		while (eventClass != null && !AbstractMethodProvider.decryptString("").equals(eventClass.getName())) {
			if (eventClass.getAnnotation(SingletonEvent.class) != null) {
				final Event previousEvent = this.singletonEvents.get(eventClass);
				if (previousEvent != null) {
					singletonEvents.add(previousEvent);
				}
				this.singletonEvents.put(eventClass, event);
			}
			eventClass = eventClass.getSuperclass();
		}

		for (final Event eventToKill : singletonEvents) {
			interrupt(eventToKill);
		}

		final Thread callerThread = Thread.currentThread();
		event.exchangeContext(bot);

		Runnable runnable = () -> {
			registerThreadEvent(callerThread, event);
			event.setWorking();
			try {
				boolean init = true;
				do {
					if (init) {
						try {
							event.onStart();
						} catch (Exception e) {
							bot.getLogger().error(AbstractMethodProvider.decryptString(""), e);
						}
					} else {
						if (!started || event.hasFinished()
								|| event.hasFailed()) {
							try {
								event.onEnd();
							} catch (Exception e) {
								bot.getLogger().error(AbstractMethodProvider.decryptString(""), e);
							}
							return;
						}
						int delay = 0;
						try {
							delay = event.execute();
						} catch (InterruptedException e1) {
							Thread.currentThread().interrupt();
						} catch (Exception e) {
							bot.getLogger().error(MouseDestination.xorChars("") + event, e);
							event.setFailed();
						}
						try {
							Thread.sleep(delay > 0 ? delay : 1);
						} catch (InterruptedException e) {
							event.setFailed();
						}
					}
					init = false;
				} while (true);
			} catch (Exception e) {
				bot.getLogger().error(MouseDestination.xorChars(""), e);
			} finally {
				if (event.getStatus() == Event.EventStatus.WORKING) {
					event.setFailed();
				}
				this.eventFutures.remove(event);
				unregisterEvent(event);
			}
		};

		if (event.getMode() == Event.EventMode.ASYNC) {
			this.eventFutures.put(event, this.executorService.submit(runnable));
		} else {
			runnable.run();
		}
		return event;

	}

	private synchronized void registerThreadEvent(Thread initiator, Event event) {
		this.executingCount.incrementAndGet();
		final Thread currentThread = Thread.currentThread();
		this.eventThreads.put(event, currentThread);
		event.setParent(null);
		final LinkedList<Event> initiatorEvents = this.threadEvents.get(initiator);
		if (initiatorEvents != null && !initiatorEvents.isEmpty()) {
			final Event parent = initiatorEvents.getLast();
			if (parent != null) {
				event.setParent(parent);
				parent.addChild(event);
			}
		}
		LinkedList<Event> events = this.threadEvents.computeIfAbsent(currentThread, k -> new LinkedList<>());
		events.add(event);
	}

	public void interrupt() {
		for (final Iterator<Map.Entry<Event, Future<?>>> iterator = this.eventFutures.entrySet().iterator(); iterator.hasNext(); ) {
			final Map.Entry<Event, Future<?>> entry = iterator.next();
			entry.getValue().cancel(true);
		}
		for (final Iterator<Map.Entry<Thread, LinkedList<Event>>> iterator = this.threadEvents.entrySet().iterator(); iterator.hasNext(); ) {
			final Map.Entry<Thread, LinkedList<Event>> threadEntry = iterator.next();
			threadEntry.getKey().interrupt();
		}
	}

	public void interrupt(Event event) {
		event.setFailed();
		final Thread thread = this.eventThreads.get(event);
		if (thread != null) {
			thread.interrupt();
		}
	}

	private synchronized void unregisterEvent(Event event) {
		final Thread currentThread = Thread.currentThread();
		final LinkedList<Event> events = this.threadEvents.get(currentThread);
		if (events != null) {
			events.remove(event);
			if (events.isEmpty()) {
				this.threadEvents.remove(currentThread);
			}
		}
		if (event.getParent() != null) {
			event.getParent().removeChild(event);
			event.setParent(null);
		}
		this.eventThreads.remove(event);
		this.executingCount.decrementAndGet();
	}

	public boolean isExecuting() {
		return this.executingCount.get() > 0 || this.eventFutures.size() > 0;
	}

	public synchronized void terminate() {
		this.executorService.shutdownNow();
		try {
			for (final Thread t : this.threadPairs.keySet()) {
				if (!t.isAlive()) {
					continue;
				}
				final Pair pair = this.threadPairs.get(t);
				pair.terminate = true;
				this.threadPairs.put(t, pair);
				t.stop();
			}
		} finally {
			this.threadPairs.clear();
			loadExecutor();
		}
	}

	private class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
		@Override
		public void uncaughtException(Thread t, Throwable e) {
			EventExecutor.this.bot.getLogger().error(BotKeyListener.xorDecodeString(""));
			if (EventExecutor.this.threadPairs.get(t) == null || EventExecutor.this.threadPairs.get(t).terminate) {
				return;
			}
			final Thread newReplacementThread = new Thread(EventExecutor.this.threadPairs.get(t).runnable,
					Spells.xorDecodeString("") + EventExecutor.this.bot.getId() + BotKeyListener.xorDecodeString("") + EventExecutor.this.threadCounter++ + Spells.xorDecodeString(""));
			EventExecutor.this.threadPairs.put(newReplacementThread,
					new Pair(EventExecutor.this.threadPairs.get(t).runnable));
			EventExecutor.this.threadPairs.remove(t);
		}
	}

	private class Pair {
		public Runnable runnable;
		public boolean terminate;
		public Pair(Runnable runnable) {
			this.runnable = runnable;
		}
	}
}
