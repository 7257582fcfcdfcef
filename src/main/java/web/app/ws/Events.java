/*
 * Holds one user's pending messages in a first-in, first-out queue, with a creation timestamp
 * fixed once at construction.
 */
package web.app.ws;

import java.util.LinkedList;
import java.util.Queue;

public class Events {
        
        private String userIp;
        private long createTime;

        private Queue events;

        public Events(String userIp) {
          this.userIp = userIp;
          this.createTime = System.currentTimeMillis();
          this.events = new LinkedList();

        }
        
        /**
         * Removes and returns the oldest message, or null when none remain.
         */
        public Object getEvent() {
        	return events.poll();
        }
        
        public void addEvent(String msg) {
        	events.add(msg);
        }

		public String getUserIp() {
			return userIp;
		}

		public void setUserIp(String userIp) {
			this.userIp = userIp;
		}

		public long getCreateTime() {
			return createTime;
		}
}
