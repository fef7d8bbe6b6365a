package fr.lorvetor.mrsh.poledoc.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

public class ImageUtil {

	/**
	 * Blank border in pixels on each side of the drawn page.
	 */
	public static final int IMAGE_MARGIN = 20;

	/**
	 * Main method to generate page images.
	 * This method creates a JPEG file in the selected directory depending on the passed parameters.
	 * After the execution it returns the absolute path to the created image.
	 * @param description the layout description in string format
	 * @param path the path where the images will be generated
	 * @param name the file prefix
	 * @return the absolute path to the created image
	 */
	public static String drawPage(String description, String path, String name ){

		/*
		 * pre-processing the description string into 2 different arrays.
		 * Horizontal and Vertical arrays contain the positions of the lines.
		 */
		String[] verticalsAndHorizontalValues = description.split("x");
		// The format is "w1+w2+... x h1+h2+...", with widths before a lowercase 'x' and heights
		// after it; without an 'x' the index 1 below throws, and a non-integer part throws
		// NumberFormatException.
		String[] verticalStringValues = verticalsAndHorizontalValues[0].split("\\+");
		String[] horizontalStringValues = verticalsAndHorizontalValues[1].split("\\+");

		/*
		 * Converting the string values into integers
		 */
		int[] verticalValues = new int[verticalStringValues.length];
		int[] horizontalValues = new int[horizontalStringValues.length];
		int pageWidth = 0;
		int pageHeight = 0;
		int maxArea = 0; //Largest cell, highlighted while drawing

		int vIndex = 0;
		int hIndex = 0;

		/*
		 * Computing vertical values
		 */
		int currentX = 0;
		for(int i = 0 ; i < verticalStringValues.length ; i++){
			// One unit is 10 pixels and verticalValues holds running right edges, e.g. "15+6 x 20"
			// gives verticalValues {150, 210}, pageWidth 210, horizontalValues {200}, pageHeight
			// 200 and a 250x240 image.
			int v = Integer.parseInt(verticalStringValues[i].trim())*10; //multiplying values to better fit image proportions
			currentX += v;
			verticalValues[i] = currentX;
			pageWidth += Integer.parseInt(verticalStringValues[i].trim())*10;
		}

		/*
		 * Computing horizontal values
		 */
		int currentH = 0;
		for(int i = 0 ; i < horizontalStringValues.length ; i++){
			currentH += Integer.parseInt(horizontalStringValues[i].trim())*10;
			horizontalValues[i] = currentH;
			pageHeight += Integer.parseInt(horizontalStringValues[i].trim())*10;
		}

		for(int i=0; i<verticalValues.length ; i++){
			for(int j=0; j<horizontalValues.length; j++){
				// Strict > keeps the first cell found on ties; if every product is 0 the cell at
				// index 0,0 is highlighted.
				if(Integer.parseInt(verticalStringValues[i].trim()) * Integer.parseInt(horizontalStringValues[j].trim()) > maxArea){
					maxArea = Integer.parseInt(verticalStringValues[i].trim()) * Integer.parseInt(horizontalStringValues[j].trim());
					vIndex = i;
					hIndex = j;
				}
			}
		}

		/*
		 * Drawing the image:
		 *
		 * First, create a Graphics2D instance
		 */
		int imageWidth = pageWidth + 2*IMAGE_MARGIN;
		int imageHeight = pageHeight + 2*IMAGE_MARGIN;

		// No alpha channel, which the JPEG writer can encode directly.
		BufferedImage bi = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D g = (Graphics2D) bi.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		/*
		 * Then, create the image background
		 */
		g.setColor(Color.white);
		g.fillRect(0, 0, imageWidth, imageHeight);

		/*
		 * Highlight the largest area in light grey
		 */
		g.setColor(new Color(240,240,240));

		// A cell starts at the previous running edge, or at 0 for the first column or row.
		int x1 = vIndex>=1 ? verticalValues[vIndex-1] : 0;
		int y1 = hIndex>=1 ? horizontalValues[hIndex-1] : 0;


		g.fillRect(x1+IMAGE_MARGIN, y1+IMAGE_MARGIN, Integer.parseInt(verticalStringValues[vIndex].trim())*10, Integer.parseInt(horizontalStringValues[hIndex].trim())*10);

		/*
		 * Then finishing with small-bigger stroke to draw lines and the border.
		 */
		g.setColor(Color.GRAY);
		// The last running edge equals the page size and is drawn by the border rectangle, hence
		// length - 1.
		for(int i = 0 ; i < verticalValues.length -1 ; i++)
			g.drawLine(IMAGE_MARGIN+verticalValues[i], IMAGE_MARGIN, IMAGE_MARGIN+verticalValues[i], pageHeight+IMAGE_MARGIN);

		for(int i = 0 ; i < horizontalValues.length -1 ; i++)
			g.drawLine(IMAGE_MARGIN, IMAGE_MARGIN+horizontalValues[i], pageWidth+IMAGE_MARGIN, IMAGE_MARGIN+horizontalValues[i]);

		g.setColor(Color.black);
		g.setStroke(new BasicStroke(2));
		g.drawRect(IMAGE_MARGIN, IMAGE_MARGIN, pageWidth, pageHeight);


		/*
		 * Creating the JPEG file
		 */
		File imageFile = new File(path+"/"+name+".jpg");
		// The path is returned even if saving fails, since saveImage only logs errors.
		ImageUtil.saveImage(bi, imageFile);

		return imageFile.getAbsolutePath();
	}

	/**
	 * Method used to save the {@link BufferedImage} on disk, choosing the <code>jpeg</code> writer
	 * for the resulting file.
	 * @param img the {@link BufferedImage} to save
	 * @param f the {@link File} where to save the image
	 */
	public static void saveImage(BufferedImage img, File f){
		try {
			ImageWriter writer = null;
			Iterator iter = ImageIO.getImageWritersByFormatName("jpg");
			if (iter.hasNext()) {
				writer = (ImageWriter)iter.next();
			}

			ImageOutputStream ios = ImageIO.createImageOutputStream(f);
			writer.setOutput(ios);

			ImageWriteParam param =
					new JPEGImageWriteParam(Locale.getDefault());

			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			// On the 0 to 1 scale, 0.98 is close to the highest quality.
			param.setCompressionQuality(0.98f);

			writer.write(null, new IIOImage(img, null, null), param);

			writer.setOutput(ios);
			writer.dispose();
			ios.close();

		} catch (IOException ex) {
			Logger.getLogger(ImageUtil.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}
