package monitor1.vm;

/**
 * Result 0 means done; the tools name the other codes.
 */
public class VMResult {
	private int result;
	private String errorInfo;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
}
