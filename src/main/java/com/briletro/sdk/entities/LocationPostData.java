/*
 * Request body that wraps a latitude and a longitude as MetadataItem objects under a metadata
 * field; both items start empty until one of MetadataItem's setters fills them.
 */
package com.briletro.sdk.entities;

public class LocationPostData {

    public class LocationMetadata {

        public MetadataItem lat = new MetadataItem();
        public MetadataItem lon = new MetadataItem();

    }

    public LocationMetadata metadata = new LocationMetadata();

}
