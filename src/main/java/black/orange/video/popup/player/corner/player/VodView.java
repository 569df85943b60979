/*
 * A VideoView that can pin its SurfaceHolder to a fixed buffer size, given as width then height.
 */
package black.orange.video.popup.player.corner.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.VideoView;

public class VodView extends VideoView {

	public VodView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
 
	public void setSurfaceSize(int width, int height) {
		SurfaceHolder holder = getHolder();
		
		
		// setFixedSize sets the surface buffer size; the view's layout size is not changed here.
		holder.setFixedSize(width, height);
	}

	/** Same as setSurfaceSize, with the height first. */
	public void setDimensions(int height, int width) {
		setSurfaceSize(width, height);
	}

	
}
