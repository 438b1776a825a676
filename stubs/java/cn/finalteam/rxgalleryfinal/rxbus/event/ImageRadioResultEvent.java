// Stand-in for RxGalleryFinal's ImageRadioResultEvent: tells that one image was picked (its path goes to cropAfter).
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class ImageRadioResultEvent {
}
