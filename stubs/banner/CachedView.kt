// Stand-in for the in-house ads wrapper's cached banner view (not in the repo): a frame holding a loaded banner.
package banner

import android.content.Context
import android.widget.FrameLayout

class CachedView(context: Context) : FrameLayout(context)
