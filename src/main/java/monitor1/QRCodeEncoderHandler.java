package monitor1;

import java.io.File;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Writes a text as a QR code PNG image.
 */
public class QRCodeEncoderHandler
{
	public void encoderQRCode(String content, String imgPath) throws Exception
	{
		MatrixToImageWriter.writeToPath(new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 150, 150),
				"png", new File(imgPath).toPath());
	}
}
