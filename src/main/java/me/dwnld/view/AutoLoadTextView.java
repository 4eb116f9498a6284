/*
 * Applies text color and typeface from the style info held by Gateway.content() to a TextView
 * while it is being built. Each constructor forwards its arguments to init. init reads the
 * AutoLoadTextView styleable attributes: the first is a flag, the second selects a color source
 * and the third selects a font style. When no style info is loaded, init changes nothing, so the
 * view keeps the look its XML and theme gave it.
 */
package me.dwnld.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import me.dwnld.R;
import me.dwnld.core.gateway.Gateway;
import me.dwnld.core.models.StyleInfo;
import me.dwnld.utils.TypefaceHelper;

/**
 * Custom TextView for auto loading correct attributes
 */
public class AutoLoadTextView extends TextView{


    public AutoLoadTextView(Context context){
        super(context);
        init(context,null,0);
    }

    public AutoLoadTextView(Context context, AttributeSet attrs){
        super(context,attrs);
        init(context,attrs,0);
    }

    public AutoLoadTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        init(context,attrs,defStyleAttr);
    }

    /**
     * Called by every constructor after super has applied the standard TextView attributes. The
     * values set here therefore replace any textColor or typeface given in the layout.
     */
    public void init(Context context, AttributeSet attrs, int defStyle){
        //only apply styles when the style info is available
        if(Gateway.content().styleInfoGet() !=null){
            //set color and typeface of the textview
            final TypedArray autoLoadAttributesTypedArray = context.getTheme().obtainStyledAttributes(
                    attrs,R.styleable.AutoLoadTextView,0,0);
            // The finally block recycles the TypedArray even if a style getter throws partway
            // through.
            try{
                //check if text color is not overriden
                if(!autoLoadAttributesTypedArray.getBoolean(0,false)){
                    // When the attribute is absent, the default -1 matches no case, so the color
                    // stays unchanged. Values 0 and 3 both use the category label color. Values 1
                    // and 6 both use the nav bar title color.
                    switch (autoLoadAttributesTypedArray.getInteger(1,-1)){
                        case 0:
                            setTextColor(Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());
                            break;
                        case 1:
                            setTextColor(StyleInfo.getNavBarTitleColor());
                            break;
                        case 2:
                            setTextColor(StyleInfo.getTextColor());
                            break;
                        case 3:
                            setTextColor(Gateway.content().styleInfoGet().getAppColors().getCategoryLabelColor());
                            break;
                        case 4:
                            setTextColor(StyleInfo.getNavBarButtonBGColor());
                            break;
                        case 5:
                            setTextColor(StyleInfo.getDiscussionsTextColor());
                            break;
                        case 6:
                            setTextColor(StyleInfo.getNavBarTitleColor());
                    }
                }

                //check if text typeface is not overriden
                if(!autoLoadAttributesTypedArray.getBoolean(0,false)){
                    // When the attribute is absent, the default 0 selects the body font. Any value
                    // outside 0 to 4 also falls to the body font through the default branch.
                    switch (autoLoadAttributesTypedArray.getInteger(2,0)){
                        case 0:
                            setTypeface(TypefaceHelper.getFontByName(
                                    Gateway.content().styleInfoGet().getTextStyles().getBody().getFontName()));
                            break;

                        case 1:
                            setTypeface(TypefaceHelper.getFontByName(
                                    Gateway.content().styleInfoGet().getTextStyles().getNavTitle().getFontName()));
                            break;

                        case 2:
                            setTypeface(TypefaceHelper.getFontByName(
                                    Gateway.content().styleInfoGet().getTextStyles().getSubheadline().getFontName()));
                            break;
                        case 3:
                            setTypeface(TypefaceHelper.getFontByName(
                                    Gateway.content().styleInfoGet().getTextStyles().getMenuLink().getFontName()));
                            break;
                        case 4:
                            setTypeface(TypefaceHelper.getFontByName(
                                    Gateway.content().styleInfoGet().getTextStyles().getHeadline().getFontName()));
                            break;
                        default:
                            setTypeface(TypefaceHelper.getFontByName(
                                    Gateway.content().styleInfoGet().getTextStyles().getBody().getFontName()));
                            break;
                    }
                }else{
                    // When the flag is set, the color is left alone, but the typeface is still
                    // forced to the body font rather than kept from XML.
                    setTypeface(TypefaceHelper.getFontByName(
                            Gateway.content().styleInfoGet().getTextStyles().getBody().getFontName()));
                }

            }finally {
                // The TypedArray must not be read after recycle.
                autoLoadAttributesTypedArray.recycle();
            }
        }
    }
}
