/*
 * Mutable holder for one cinema's data: id, name, address, zip code, place name, route text and
 * coordinates, all kept as strings and null until set. The no-argument constructor and setters let
 * a reader fill the fields one at a time.
 */
package selvilin.android.model;

public class Cinema {

	/**
	 * Sent as cinemaid in MovieDetailController's detail query.
	 */
	private String id;
	private String name;
	private String address;
	private String zipCode;
	private String placeName;
	private String route;
	private String lattitude;
	private String longitude;

	public Cinema() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public String getLattitude() {
		return lattitude;
	}

	public void setLattitude(String lattitude) {
		this.lattitude = lattitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
