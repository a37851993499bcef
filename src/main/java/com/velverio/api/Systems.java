package com.velverio.api;

/**
 * A system tag of the patron tags. It has the shape of SelectedSystemsInBubble (TagID, Cap,
 * ImgURL, SID) and takes it from there.
 */
@SuppressWarnings("unused")
public class Systems extends SelectedSystemsInBubble {
}
