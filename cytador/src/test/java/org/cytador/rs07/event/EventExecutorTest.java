package org.cytador.rs07.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.cytador.rs07.Bot;
import org.cytador.rs07.script.MethodProvider;
import org.cytador.rs07.script.Script;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules the event executor runs events by.
 */
class EventExecutorTest {

	private volatile boolean scriptRunning = true;
	private EventExecutor executor;

	@BeforeEach
	void setUp() {
		Script script = new Script() {
			@Override
			public int onLoop() {
				return 0;
			}
		};
		MethodProvider methods = new MethodProvider();
		Bot bot = new Bot() {
			private final ScriptExecutor scripts = new ScriptExecutor(this) {
				@Override
				public boolean isRunning() {
					return scriptRunning;
				}

				@Override
				public Script getCurrent() {
					return script;
				}
			};

			@Override
			public ScriptExecutor getScriptExecutor() {
				return scripts;
			}

			@Override
			public MethodProvider getMethods() {
				return methods;
			}
		};
		executor = bot.getEventExecutor();
		executor.start();
	}

	/** Finishes on its {@code limit}-th step. */
	static class CountingEvent extends Event {
		final AtomicInteger steps = new AtomicInteger();
		final AtomicInteger starts = new AtomicInteger();
		final AtomicInteger ends = new AtomicInteger();
		final int limit;
		volatile Thread thread;

		CountingEvent(int limit) {
			this.limit = limit;
		}

		@Override
		public void onStart() {
			starts.incrementAndGet();
		}

		@Override
		public void onEnd() {
			ends.incrementAndGet();
		}

		@Override
		public int execute() {
			thread = Thread.currentThread();
			if (steps.incrementAndGet() >= limit) {
				setFinished();
			}
			return 0;
		}
	}

	/** Works until it is interrupted or stopped. */
	static class EndlessEvent extends Event {
		final CountDownLatch working = new CountDownLatch(1);

		@Override
		public int execute() {
			working.countDown();
			return 10;
		}
	}

	@SingletonEvent
	static class OnlyOneEvent extends EndlessEvent {
	}

	@Test
	void blockingEventRunsOnCallerThreadUntilFinished() {
		CountingEvent event = new CountingEvent(3);
		assertSame(event, executor.execute(event));
		assertTrue(event.hasFinished());
		assertEquals(3, event.steps.get());
		assertEquals(1, event.starts.get());
		assertEquals(1, event.ends.get());
		assertSame(Thread.currentThread(), event.thread);
	}

	@Test
	void exceptionInExecuteFailsEvent() {
		Event event = executor.execute(new Event() {
			@Override
			public int execute() {
				throw new IllegalStateException();
			}
		});
		assertTrue(event.hasFailed());
	}

	@Test
	void asyncEventRunsOnPoolThread() throws InterruptedException {
		CountingEvent event = new CountingEvent(2);
		event.setAsync();
		executor.execute(event);
		for (int i = 0; i < 200 && event.ends.get() == 0; i++) {
			Thread.sleep(10);
		}
		assertTrue(event.hasFinished());
		assertNotSame(Thread.currentThread(), event.thread);
	}

	@Test
	void interruptFailsEventAndStaysFailed() throws InterruptedException {
		EndlessEvent event = new EndlessEvent();
		event.setAsync();
		executor.execute(event);
		assertTrue(event.working.await(2, TimeUnit.SECONDS));
		assertTrue(event.isWorking());
		executor.interrupt(event);
		assertTrue(event.hasFailed());
		event.setFinished();
		assertTrue(event.hasFailed());
	}

	@Test
	void stoppedExecutorFailsWorkingEvent() throws InterruptedException {
		EndlessEvent event = new EndlessEvent();
		event.setAsync();
		executor.execute(event);
		assertTrue(event.working.await(2, TimeUnit.SECONDS));
		executor.stop();
		for (int i = 0; i < 200 && executor.isExecuting(); i++) {
			Thread.sleep(10);
		}
		assertTrue(event.hasFailed());
	}

	@Test
	void executedEventIsNotRunAgain() {
		CountingEvent event = new CountingEvent(1);
		executor.execute(event);
		executor.execute(event);
		assertEquals(1, event.steps.get());
	}

	@Test
	void newSingletonInterruptsPrevious() throws InterruptedException {
		OnlyOneEvent first = new OnlyOneEvent();
		first.setAsync();
		executor.execute(first);
		assertTrue(first.working.await(2, TimeUnit.SECONDS));
		OnlyOneEvent second = new OnlyOneEvent();
		second.setAsync();
		executor.execute(second);
		assertTrue(first.hasFailed());
		assertTrue(second.working.await(2, TimeUnit.SECONDS));
		executor.interrupt(second);
	}

	@Test
	void nestedEventIsChildOfCaller() {
		AtomicReference<Event> parentSeen = new AtomicReference<>();
		CountingEvent child = new CountingEvent(1) {
			@Override
			public int execute() {
				parentSeen.set(getParent());
				return super.execute();
			}
		};
		Event parent = executor.execute(new Event() {
			@Override
			public int execute() {
				execute(child);
				setFinished();
				return 0;
			}
		});
		assertSame(parent, parentSeen.get());
		assertNull(child.getParent());
		assertTrue(child.hasFinished());
	}

	@Test
	void eventsAreRefusedWhileNoScriptRuns() {
		CountingEvent event = new CountingEvent(1);
		scriptRunning = false;
		executor.execute(event);
		assertFalse(event.hasFinished());
		assertEquals(Event.EventStatus.UNQUEUED, event.getStatus());
	}
}
