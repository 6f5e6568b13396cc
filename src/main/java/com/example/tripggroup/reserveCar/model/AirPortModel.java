/*
 * Holds an airport list response: a status code, a message and a time, plus a list of airports,
 * each with its city, coordinates and terminals. Every value is a string, even ids and
 * coordinates, as in the sample response quoted in the class. The nested classes are plain getter
 * and setter holders with no checks, so any field stays null until it is set.
 */
package com.example.tripggroup.reserveCar.model;

import java.util.List;

/**
 * 
 * 
 * 用车机场实体类
 */
public class AirPortModel {

	/**
	 * Code : 100000 Message : success ReTime : Result : [{"Id":"1",
	 * "Name":"北京首都","CityId":"384","CityEn":"Beijing","CityName":
	 * "北京","Code":"","Lat
	 * ":"40.08102396411567","Lng":"116.58540499620222","MapType":"wgs",
	 * "AirPortPY":"shoudu","AirPortSX":"sd","terminalList":[{"Id":
	 * "14","AirportId":"1","AirportCode":"","Code":"T1","Name":"T1航站楼","Lat":"", "Lng":""}]}]
	 */

	private String Code;
	/**
	 * Together with Code, this carries the status of the response. The sample gives success here,
	 * but nothing in the class checks either value.
	 */
	private String Message;
	private String ReTime;
	/**
	 * Stays null until setResult is called, so callers must check it before they iterate.
	 */
	private List<ResultBean> Result;

	public String getCode() {
		return Code;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public String getReTime() {
		return ReTime;
	}

	public void setReTime(String ReTime) {
		this.ReTime = ReTime;
	}

	public List<ResultBean> getResult() {
		return Result;
	}

	public void setResult(List<ResultBean> Result) {
		this.Result = Result;
	}

	/**
	 * One airport. Its ids, names and coordinates are kept as text, exactly as they arrive.
	 */
	public static class ResultBean {
		/**
		 * Id : 1 Name : 北京首都 CityId : 384 CityEn : Beijing CityName : 北京 Code :
		 * Lat : 40.08102396411567 Lng : 116.58540499620222 MapType : wgs
		 * AirPortPY : shoudu AirPortSX : sd terminalList :
		 * [{"Id":"14","AirportId":"1","AirportCode":"","Code":"T1","Name":
		 * "T1航站楼","Lat":"","Lng":""}]
		 */

		private String Id;
		private String Name;
		private String CityId;
		private String CityEn;
		private String CityName;
		private String Code;
		/**
		 * The coordinates stay strings and must be parsed before use. In the sample, the terminal
		 * leaves both of them empty.
		 */
		private String Lat;
		private String Lng;
		/**
		 * Names the coordinate system that Lat and Lng use. The sample gives wgs.
		 */
		private String MapType;
		private String AirPortPY;
		private String AirPortSX;
		/**
		 * This field is lower-case, unlike the other fields, to match the terminalList key in the
		 * sample.
		 */
		private List<TerminalListBean> terminalList;

		public String getId() {
			return Id;
		}

		public void setId(String Id) {
			this.Id = Id;
		}

		public String getName() {
			return Name;
		}

		public void setName(String Name) {
			this.Name = Name;
		}

		public String getCityId() {
			return CityId;
		}

		public void setCityId(String CityId) {
			this.CityId = CityId;
		}

		public String getCityEn() {
			return CityEn;
		}

		public void setCityEn(String CityEn) {
			this.CityEn = CityEn;
		}

		public String getCityName() {
			return CityName;
		}

		public void setCityName(String CityName) {
			this.CityName = CityName;
		}

		public String getCode() {
			return Code;
		}

		public void setCode(String Code) {
			this.Code = Code;
		}

		public String getLat() {
			return Lat;
		}

		public void setLat(String Lat) {
			this.Lat = Lat;
		}

		public String getLng() {
			return Lng;
		}

		public void setLng(String Lng) {
			this.Lng = Lng;
		}

		public String getMapType() {
			return MapType;
		}

		public void setMapType(String MapType) {
			this.MapType = MapType;
		}

		public String getAirPortPY() {
			return AirPortPY;
		}

		public void setAirPortPY(String AirPortPY) {
			this.AirPortPY = AirPortPY;
		}

		public String getAirPortSX() {
			return AirPortSX;
		}

		public void setAirPortSX(String AirPortSX) {
			this.AirPortSX = AirPortSX;
		}

		public List<TerminalListBean> getTerminalList() {
			return terminalList;
		}

		public void setTerminalList(List<TerminalListBean> terminalList) {
			this.terminalList = terminalList;
		}

		/**
		 * One terminal of an airport. AirportId holds the Id of the airport that owns it, as in
		 * the sample, where terminal 14 belongs to airport 1.
		 */
		public static class TerminalListBean {
			/**
			 * Id : 14 AirportId : 1 AirportCode : Code : T1 Name : T1航站楼 Lat :
			 * Lng :
			 */

			private String Id;
			private String AirportId;
			private String AirportCode;
			/**
			 * Short terminal code, such as T1. Name holds the longer display name.
			 */
			private String Code;
			private String Name;
			private String Lat;
			private String Lng;

			public String getId() {
				return Id;
			}

			public void setId(String Id) {
				this.Id = Id;
			}

			public String getAirportId() {
				return AirportId;
			}

			public void setAirportId(String AirportId) {
				this.AirportId = AirportId;
			}

			public String getAirportCode() {
				return AirportCode;
			}

			public void setAirportCode(String AirportCode) {
				this.AirportCode = AirportCode;
			}

			public String getCode() {
				return Code;
			}

			public void setCode(String Code) {
				this.Code = Code;
			}

			public String getName() {
				return Name;
			}

			public void setName(String Name) {
				this.Name = Name;
			}

			public String getLat() {
				return Lat;
			}

			public void setLat(String Lat) {
				this.Lat = Lat;
			}

			public String getLng() {
				return Lng;
			}

			public void setLng(String Lng) {
				this.Lng = Lng;
			}
		}
	}
}
