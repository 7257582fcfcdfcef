/*
 * Plain bean for one entry of the app's device list. Every string field starts empty rather than
 * null, so a getter returns null only after a setter was given null. in, out and load carry
 * display text for input, output and load, and color holds one of the four codes noted beside it.
 */
package web.app.model;

public class AppDevice {
	private int id;
	private String key = "";
	private String img = "";
	private int color;		// 0-正常 1-故障 2-告警 3-通信中断
	private String model = "";
	private String in = "";
	private String out = "";
	private String load = "";

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public String getIn() {
		return in;
	}
	public void setIn(String in) {
		this.in = in;
	}
	public String getOut() {
		return out;
	}
	public void setOut(String out) {
		this.out = out;
	}
	public String getLoad() {
		return load;
	}
	public void setLoad(String load) {
		this.load = load;
	}
}
