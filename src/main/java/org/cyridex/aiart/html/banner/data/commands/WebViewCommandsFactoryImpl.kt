/*
 * Builds the commands that the banner's WebView runs: "javascript:" URLs that call functions or
 * set globals in the page, plus one plain url load. Reads from the page go through the native
 * interface named webViewInterfaceName, which receives the JSON-stringified page globals. Writes
 * assign or call page-side names directly. The three configured names are the factory's only
 * state, and they are parcelled in a fixed order so the factory can be passed between Android
 * components.
 */
package org.cyridex.aiart.html.banner.data.commands

import android.os.Parcel
import android.os.Parcelable
import org.cyridex.aiart.html.banner.model.GetInjectDataCommand
import org.cyridex.aiart.html.banner.model.GetSystemBarsDataCommand
import org.cyridex.aiart.html.banner.model.InjectDataCommand
import org.cyridex.aiart.html.banner.model.LoadUrlCommand
import org.cyridex.aiart.html.banner.model.StartAnimationsCommand
import org.cyridex.aiart.html.banner.model.UpdateBannerSystemBarsOffsetsCommand
import org.cyridex.aiart.html.banner.model.UpdateBannerUiCommand
import org.cyridex.aiart.html.banner.model.WebViewCommand

class WebViewCommandsFactoryImpl(
    private val webViewInterfaceName: String,
    private val injectDataPropertyName: String = "injectdata",
    private val systemBarsDataPropertyName: String = "systemBarsStyle",
) : WebViewCommandsFactory {
    override fun getInjectData(): WebViewCommand {
        // With the defaults and an interface named "Android", this gives
        // "javascript:Android.onInjectData(JSON.stringify(injectdata));".
        val data =
            "javascript:$webViewInterfaceName.onInjectData(JSON.stringify($injectDataPropertyName));"
        return GetInjectDataCommand(data)
    }

    override fun getSystemBarsData(): WebViewCommand {
        val data =
            "javascript:$webViewInterfaceName.onSystemBarsData(JSON.stringify($systemBarsDataPropertyName));"
        return GetSystemBarsDataCommand(data)
    }

    override fun injectData(data: String): WebViewCommand {
        // data is inserted unescaped, so it must already be a valid JavaScript expression such as
        // JSON text. For example, {"a":1} gives "javascript:injectdata = {"a":1}".
        val command = "javascript:$injectDataPropertyName = $data"
        return InjectDataCommand(command)
    }

    override fun loadUrl(url: String): WebViewCommand {
        // Unlike the other commands, the url is passed through unchanged, with no "javascript:"
        // prefix.
        return LoadUrlCommand(url)
    }

    override fun startAnimations(enabled: Boolean): WebViewCommand {
        // The Boolean prints as true or false, which are also JavaScript literals.
        val command = "javascript:startPlayback($enabled);"
        return StartAnimationsCommand(command)
    }

    override fun updateBannerSystemBarsOffsets(top: Int, bottom: Int): WebViewCommand {
        // For example, top 24 and bottom 48 give "javascript:setSystemBarsOffsets(24,48);".
        val command = "javascript:setSystemBarsOffsets($top,$bottom);"
        return UpdateBannerSystemBarsOffsetsCommand(command)
    }

    override fun updateBannerUi(): WebViewCommand {
        val command = "javascript:updateTextElements();"
        return UpdateBannerUiCommand(command)
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // The write order must match the read order in createFromParcel, or the names would
            // swap.
            writeString(webViewInterfaceName)
            writeString(injectDataPropertyName)
            writeString(systemBarsDataPropertyName)
        }
    }

    class Creator : Parcelable.Creator<WebViewCommandsFactoryImpl> {
        override fun createFromParcel(parcel: Parcel): WebViewCommandsFactoryImpl {
            return WebViewCommandsFactoryImpl(
                webViewInterfaceName = parcel.readString()!!,
                injectDataPropertyName = parcel.readString()!!,
                systemBarsDataPropertyName = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<WebViewCommandsFactoryImpl?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebViewCommandsFactoryImpl> = Creator()
    }
}
