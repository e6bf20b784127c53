/*
 * Holds the chosen cinema and a fixed table of ten cinema names mapped to phone numbers, filled
 * once at construction.
 */
package selvilin.android.controller;

import selvilin.android.model.Cinema;

import java.util.LinkedHashMap;
import java.util.Map;

public class InformatieController {
	private Cinema chosenCinema;
	/**
	 * A LinkedHashMap keeps entries in insertion order, so iterating the map lists the names in
	 * the order initPhoneNumbers adds them.
	 */
	private Map<String, String> phonenumbers = new LinkedHashMap<String, String>();

	public InformatieController(Cinema cinema) {
		setChosenCinema(cinema);
		initPhoneNumbers();
	}

	public void setChosenCinema(Cinema chosenCinema) {
		this.chosenCinema = chosenCinema;
	}

	public Cinema getChosenCinema() {
		return chosenCinema;
	}
	
	/**
	 * A repeated name would overwrite the earlier number rather than add a second entry.
	 */
	private void insertValue(String name, String number) {
		phonenumbers.put(name, number);
	}

	private void initPhoneNumbers() {
		insertValue("Wolff Camera", "0000000001");
		insertValue("Wolff Catharijne", "0000000002");
		insertValue("Wolff Cineast", "0000000003");
		insertValue("Wolff Cinerama", "0000000004");
		insertValue("Wolff Cinestar", "0000000005");
		insertValue("Wolff City", "0000000006");
		insertValue("Wolff Groningen", "0000000007");
		insertValue("Wolff Haarlem", "0000000008");
		insertValue("Wolff Huizen", "0000000009");
		insertValue("Wolff Nieuwegein", "0000000010");
	}

	/**
	 * Replaces the whole table; the fixed entries are not merged into the new map.
	 */
	public void setPhonenumbers(Map<String, String> phonenumbers) {
		this.phonenumbers = phonenumbers;
	}

	public Map<String, String> getPhonenumbers() {
		return phonenumbers;
	}
}
