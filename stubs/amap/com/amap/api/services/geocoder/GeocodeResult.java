// Stand-in for AMap's geocoding answer: only its type is named (the app asks no forward geocoding).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
