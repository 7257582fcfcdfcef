/*
 * Accepts WebSocket push connections and broadcasts queued messages to them. A single scheduled
 * task runs every two seconds, takes one message from PushData, and sends it to each open socket.
 * After each successful send it also flushes that socket's own offline backlog, and it appends the
 * message to the queue of every id listed in OfflineUsers. About once a minute it sends a
 * keep-alive "ok" to every open socket and drops offline ids whose queue is over a day old. A
 * socket joins the member set when it opens; when it closes, it leaves the set and is recorded
 * offline under its uuid.
 */
package web.app.ws;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.websocket.WebSocket;
import org.eclipse.jetty.websocket.WebSocketServlet;

import santak.tool.Strtool;

public class PushWebSocketServlet extends WebSocketServlet {
	private static final long serialVersionUID = -7289719281366784056L;
	public static String newLine = System.getProperty("line.separator");

	/**
	 * Copy-on-write, so the scheduler thread can iterate members while sockets open and close on
	 * other threads.
	 */
	private final Set<PushSocket> _members = new CopyOnWriteArraySet<PushSocket>();

	private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
	private int counter = 0;

	@Override
	public void init() throws ServletException {
		super.init();
		// Messages queued before startup are discarded, so the first tick broadcasts only messages
		// added after this point.
		PushData.instance.clearEvents();
		executor.scheduleAtFixedRate(new Runnable() {
			public void run() {
				Object obj = PushData.instance.getEvent();
				if (obj != null) {
					String msg = (String) obj;
					for (PushSocket member : _members) {
						if (member.isOpen()) {
							try {
								member.sendMessage(msg);
								// 每次发数据的时候顺便发发遗留数据
								sendOfflineMessage(member.uuid, member);
							} catch (IOException e) {
								// Marks the user offline; the loop below queues the message for it.
								OfflineUsers.instance.addUser(member.uuid);
								e.printStackTrace();
							}
						}
					}
					// Each offline id gets its own copy of the message; an id that is added after
					// this snapshot is taken misses it.
					ArrayList<String> users = OfflineUsers.instance.getUsers();
					for (String userId : users) {
						Events events = OfflineUsers.instance.getEvent(userId);
						if (events != null) {
							events.addEvent(msg);
						}
					}
				}
				// The counter is compared before it increments and is reset to 0 when the check
				// passes, so this block runs on every 31st tick; with a 2 second period that is
				// about every 62 seconds.
				if (counter++ >= 30) {
					// 约每1分钟发一次不做处理的空包，避免连接超时
					counter = 0;
					for (PushSocket member : _members) {
						if (member.isOpen()) {
							try {
								member.sendMessage("ok");
								// 每次发数据的时候顺便发发遗留数据
								sendOfflineMessage(member.uuid, member);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					ArrayList<String> users = OfflineUsers.instance.getUsers();
					// 86400000 ms is 24 × 60 × 60 × 1000; age is measured from when the id's
					// Events was created, not from its latest message.
					long currentTime = System.currentTimeMillis();
					for (String userId : users) {
						Events events = OfflineUsers.instance.getEvent(userId);
						// 离线超过1天的用户移除
						if (currentTime - events.getCreateTime() > 86400000) {
							OfflineUsers.instance.removeUser(userId);
						}
					}
				}
			}
		}, 2, 2, TimeUnit.SECONDS);
	}
	
	@Override
	public void destroy() {
		// Stops further ticks and interrupts a running one before the parent servlet tears down.
		executor.shutdownNow();
		super.destroy();
	}

	/**
	 * Does nothing unless the uuid is in the offline list. Queued messages are sent oldest first;
	 * a failed send puts that message back at the tail and stops the loop, so the remainder waits
	 * for a later tick.
	 */
	private void sendOfflineMessage(String userId, PushSocket member) {
		ArrayList<String> users = OfflineUsers.instance.getUsers();
		if (users.contains(userId)) {
			Events events = OfflineUsers.instance.getEvent(userId);
			Object event = events.getEvent();
			while (event != null) {
				try {
					member.sendMessage((String)event);
					event = events.getEvent();
				} catch (IOException e) {
					// 发送失败的元素重新加回队列
					events.addEvent((String)event);
					break;
				}
			}
			// 遗留数据全部发出后才移除离线用户
			if (event == null) {
				OfflineUsers.instance.removeUser(userId);
			}
		}
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		getServletContext().getNamedDispatcher("default").forward(request, response);
	}

	/**
	 * When the uuid parameter is absent or empty, the remote address becomes the key, so clients
	 * sharing an address without a uuid share one offline queue.
	 */
	public WebSocket doWebSocketConnect(HttpServletRequest request, String protocol) {
		String ip = request.getRemoteAddr();
		String uuid = request.getParameter("uuid");
		if (Strtool.isEmpty(uuid)) {
			uuid = ip;
		}
		return new PushSocket(ip, uuid);
	}

	/**
	 * One connected client; uuid is the key for its queue in OfflineUsers.
	 */
	class PushSocket implements WebSocket.OnTextMessage {
		private WebSocket.Connection _connection;
		private String ip;
		private String uuid;

		public PushSocket(String ip, String uuid) {
			this.ip = ip;
			this.uuid = uuid;
		}

		public void onClose(int closeCode, String message) {
			// 添加离线用户
			OfflineUsers.instance.addUser(uuid);
			_members.remove(this);
		}

		public void onMessage(String data) {
		}

		public void sendMessage(String data) throws IOException {
			_connection.sendMessage(data);
		}
		
		public boolean isOpen() {
			return _connection.isOpen();
		}

		/**
		 * The connection must be stored before joining _members, because the scheduler thread
		 * calls isOpen and sendMessage on it.
		 */
		public void onOpen(WebSocket.Connection connection) {
			this._connection = connection;
			_members.add(this);
			try {
				_connection.sendMessage("ok");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
