package org.cytador.utility;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import org.cytador.BotApplication;
import org.cytador.BoundedList;
import org.cytador.CanvasContext;
import org.cytador.UiThread;

public class Logger {
	
	private BoundedList<String> buffer = BoundedList.create(128);
	
	private Logger parent;
	
	public static final Logger GLOBAL_LOGGER = new Logger(null, null);
	
	private static final DateFormat timeFormat = new SimpleDateFormat(decodeString(""));
	
	private String name;
	
	public void setName(String name) {
		this.name = name;
	}
	
	public Logger() {
		this((String) null);
	}
	
	public Logger(String name) {
		this(name, GLOBAL_LOGGER);
	}
	
	public Logger(String name, Logger parent) {
		this.name = name;
		this.parent = parent;
	}
	
	public boolean pertainsTo(Logger otherLogger) {
		Logger next = this;
		while (next != null) {
			if (next == otherLogger) return true;
			next = next.parent;
		}
		return false;
	}
	
	private String formatPrefix(LogLevel level) {
		StringBuilder builder = new StringBuilder();
		builder.append('[').append(level).append(']');
		if (name != null) builder.append('[').append(name).append(']');
		synchronized (timeFormat) {
			builder.append('[').append(timeFormat.format(new Date())).append(']');
		}
		builder.append(decodeString(""));
		return builder.toString();
	}
	
	private String[] stackTraceLines(Throwable throwable) {
		StringWriter stringWriter = new StringWriter();
		throwable.printStackTrace(new PrintWriter(stringWriter));
		return stringWriter.toString().split(decodeString(""));
	}
	
	public void log(LogLevel logLevel, Object message) {
		log(logLevel, message, null);
	}
	
	public void log(LogLevel logLevel, Object message, Throwable throwable) {
		log(null, logLevel, message, throwable);
	}
	
	public synchronized void log(Logger child, LogLevel logLevel, Object message, Throwable throwable) {
		String[] messageLines = message.toString().split(decodeString(""));
		String[] stackLines = throwable == null ? new String[0] : stackTraceLines(throwable);
		messageLines[0] = formatPrefix(logLevel) + messageLines[0];
		appendLines(child, messageLines, stackLines, logLevel);
		
	}
	
	private synchronized void appendLines(Logger childSrc, String[] messageLines, String[] stackLines, LogLevel level) {
		for (String line : messageLines) {
			if (childSrc == null) {
				if (level.severity() > 2) {
					System.err.println(line);
				} else {
					System.out.println(line);
				}
			}
			buffer.add(line);
		}
		for (String line : stackLines) {
			if (childSrc == null) {
				if (level.severity() > 2) {
					System.err.println(line);
				} else {
					System.out.println(line);
				}
			}
			buffer.add(line);
		}
		if (BotApplication.getInstance() != null && this == GLOBAL_LOGGER) {
			for (String line : messageLines) {
	            writeGlobalConsoleLine(line + decodeString(""));
	        }
	 
	        for (String line : stackLines) {
	        	writeGlobalConsoleLine(line + decodeString(""));
	        }
		}
		if (parent != null) {
			parent.appendLines(this, messageLines, stackLines, level);
		}
	}
	
	private ConsoleUpdater consoleUpdater = new ConsoleUpdater();
	
	// Pushes the accumulated global console text to the console text area.
	private class ConsoleUpdater implements Runnable {
        
        public StringBuilder builder;
 
        @Override
        public void run() {
        	CanvasContext context;
            if ((context = BotApplication.getInstance().getCanvasContext()) != null) {
                context.getConsole().getTextArea().setText(builder.toString());
            }
        }
 
        public void setBuilder(StringBuilder builder) {
            this.builder = builder;
        }
    }
    
    public void showVIPMessage() {
    	info(decodeString(""));
    	info(decodeString(""));
    	if (!BotApplication.getInstance().isVip()) {
    		JOptionPane.showMessageDialog(BotApplication.getInstance().getCanvasContext(),
                    decodeString(""),
                    decodeString(""), JOptionPane.INFORMATION_MESSAGE);
    	}
    }
    
	public void info(Object info) {
		log(LogLevel.INFO, info);
	}
	
	public void warn(Object warn) {
		log(LogLevel.WARN, warn);
	}
	
	public void debug(Object debug) {
		log(LogLevel.DEBUG, debug);
	}
	
	public void error(Object err) {
		log(LogLevel.ERROR, err);
	}
	
	public void error(Object err, Throwable trace) {
		log(LogLevel.ERROR, err, trace);
	}
	
	public List<String> getBuffer() {
		return new ArrayList<String>(buffer);
	}

    public void clear() {
        globalBuffer.clear();
        buffer.clear();			
    }
    
    // Decodes an obfuscated literal by XOR-ing characters from the end with two alternating keys.
    public static String decodeString(String text) {
        int key = (2 ^ 5) << 4;
        final int len = text.length();
        final char[] buf = new char[len];
        for (int i = len - 1; i >= 0; i--) {
            buf[i] = (char) (text.charAt(i) ^ (1<<3 ^ 1));
            if (--i < 0) {
                break;
            }
            buf[i] = (char) (text.charAt(i) ^ key);
        }
        String str = new String(buf);
        return str;
    }
    
    private static BoundedList<String> globalBuffer = BoundedList.create(128);
 
    public void writeGlobalConsoleLine(String message) {
        globalBuffer.add(message);
        StringBuilder builder = new StringBuilder();
        for (String line : globalBuffer) {
            builder.append(line);
        }
        consoleUpdater.setBuilder(builder);
        UiThread.runLater(consoleUpdater);
    }
}
