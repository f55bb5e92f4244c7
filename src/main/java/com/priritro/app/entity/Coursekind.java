package com.priritro.app.entity;

import java.io.Serializable;

/** The course kind of a course result: its name and unit. */
public class Coursekind implements Serializable {
	private String kindname;
	private String unit_name;

	public String getKindname() {
		return kindname;
	}

	public String getUnit_name() {
		return unit_name;
	}
}
