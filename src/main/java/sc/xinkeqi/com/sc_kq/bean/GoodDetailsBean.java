/*
 * Holds one goods-detail response as plain mutable state: a success flag, a message, and a list of
 * DataBean entries. Each DataBean nests lists of DetailsBean and CommentsBean. Every method only
 * reads or writes one field, with no checks or conversion. Until a setter runs, fields keep Java's
 * defaults of false, 0, 0.0 or null, so callers should test IsSuccess and null-check Data and the
 * nested lists before walking them. Getters return the stored list references themselves, so edits
 * made through a returned list change this bean.
 */
package sc.xinkeqi.com.sc_kq.bean;

import java.util.List;

public class GoodDetailsBean
{

	/**
	 * Stays false until setIsSuccess is called. The getter keeps the field's Is prefix and so
	 * reads isIsSuccess.
	 */
	private boolean IsSuccess;
	private String Message;
	/**
	 * Null until setData runs. A null list and an empty list stay distinct here, and nothing turns
	 * one into the other.
	 */
	private List<DataBean> Data;

	public boolean isIsSuccess()
	{
		return IsSuccess;
	}

	public void setIsSuccess(boolean IsSuccess)
	{
		this.IsSuccess = IsSuccess;
	}

	public String getMessage()
	{
		return Message;
	}

	public void setMessage(String Message)
	{
		this.Message = Message;
	}

	/**
	 * Returns the same list object that setData stored, not a copy, so adding to or removing from
	 * it alters this bean.
	 */
	public List<DataBean> getData()
	{
		return Data;
	}

	public void setData(List<DataBean> Data)
	{
		this.Data = Data;
	}

	/**
	 * Static nested class, so entries can be created without an enclosing GoodDetailsBean
	 * instance. Each entry carries its own Details and Comments lists.
	 */
	public static class DataBean
	{

		/**
		 * IsGiveTicket and IsTradeIn are ints, not booleans, so any int can be stored. Both
		 * default to 0, and reading code must decide which values count as set.
		 */
		private int IsGiveTicket;
		private int IsTradeIn;
		/**
		 * sharesKey and promo start with a lower-case letter, unlike the other fields.
		 */
		private String sharesKey;
		/**
		 * Its accessors are isShares and setShares, which drop the field's Is prefix, while
		 * IsCollect uses isIsCollect and setIsCollect. The two boolean properties therefore follow
		 * different accessor names.
		 */
		private boolean IsShares;
		/**
		 * Prices are doubles, so sums carry binary rounding: 0.1 + 0.2 yields 0.30000000000000004,
		 * not 0.3.
		 */
		private double SharesPrice;
		private String ShopLogo;

		private String GoodName;
		private String ImageUrl;
		private String ImageDetail;
		private int GoodsOnlineID;
		private int GoodsType;
		private String GiveGoodsIdsRemark;
		private String GivePVValueRemark;
		private String GiveCountRemark;
		private String MinusPriceRemark;
		private String ActivityDiscountMsg;
		private String DiscountMsg;
		private boolean IsCollect;
		private int ShopID;
		private String ShopName;
		private int GoodsNumber;
		private String promo;
		/**
		 * Both promo times are raw strings. This bean neither parses them nor checks that the
		 * begin time comes before the end time.
		 */
		private String PromoBeginTime;
		private String PromoEndTime;
		/**
		 * Details and Comments are null until set, and are replaced wholesale by their setters.
		 */
		private List<DetailsBean> Details;
		private List<CommentsBean> Comments;
		/**
		 * DetailsBean has fields with these same two names. Each level stores its own values, and
		 * nothing here copies one level into the other or keeps them in step.
		 */
		private double TicketDenomination;
		private double TicketUseMoney;

		public double getTicketDenomination() {
			return TicketDenomination;
		}

		public void setTicketDenomination(double ticketDenomination) {
			TicketDenomination = ticketDenomination;
		}

		public double getTicketUseMoney() {
			return TicketUseMoney;
		}

		public void setTicketUseMoney(double ticketUseMoney) {
			TicketUseMoney = ticketUseMoney;
		}

		public int getIsGiveTicket()
		{
			return IsGiveTicket;
		}

		public void setIsGiveTicket(int IsGiveTicket)
		{
			this.IsGiveTicket = IsGiveTicket;
		}

		public int getIsTradeIn()
		{
			return IsTradeIn;
		}

		public void setIsTradeIn(int IsTradeIn)
		{
			this.IsTradeIn = IsTradeIn;
		}

		public String getSharesKey()
		{
			return sharesKey;
		}

		public void setSharesKey(String sharesKey)
		{
			this.sharesKey = sharesKey;
		}

		public boolean isShares()
		{
			return IsShares;
		}

		public void setShares(boolean shares)
		{
			IsShares = shares;
		}

		public double getSharesPrice()
		{
			return SharesPrice;
		}

		public void setSharesPrice(double sharesPrice)
		{
			SharesPrice = sharesPrice;
		}

		public String getShopLogo()
		{
			return ShopLogo;
		}

		public void setShopLogo(String ShopLogo)
		{
			this.ShopLogo = ShopLogo;
		}

		public String getGoodName()
		{
			return GoodName;
		}

		public void setGoodName(String GoodName)
		{
			this.GoodName = GoodName;
		}

		public String getImageUrl()
		{
			return ImageUrl;
		}

		public void setImageUrl(String ImageUrl)
		{
			this.ImageUrl = ImageUrl;
		}

		public String getImageDetail()
		{
			return ImageDetail;
		}

		public void setImageDetail(String ImageDetail)
		{
			this.ImageDetail = ImageDetail;
		}

		public int getGoodsOnlineID()
		{
			return GoodsOnlineID;
		}

		public void setGoodsOnlineID(int GoodsOnlineID)
		{
			this.GoodsOnlineID = GoodsOnlineID;
		}

		public int getGoodsType()
		{
			return GoodsType;
		}

		public void setGoodsType(int GoodsType)
		{
			this.GoodsType = GoodsType;
		}

		public String getGiveGoodsIdsRemark()
		{
			return GiveGoodsIdsRemark;
		}

		public void setGiveGoodsIdsRemark(String GiveGoodsIdsRemark)
		{
			this.GiveGoodsIdsRemark = GiveGoodsIdsRemark;
		}

		public String getGivePVValueRemark()
		{
			return GivePVValueRemark;
		}

		public void setGivePVValueRemark(String GivePVValueRemark)
		{
			this.GivePVValueRemark = GivePVValueRemark;
		}

		public String getGiveCountRemark()
		{
			return GiveCountRemark;
		}

		public void setGiveCountRemark(String GiveCountRemark)
		{
			this.GiveCountRemark = GiveCountRemark;
		}

		public String getMinusPriceRemark()
		{
			return MinusPriceRemark;
		}

		public void setMinusPriceRemark(String MinusPriceRemark)
		{
			this.MinusPriceRemark = MinusPriceRemark;
		}

		public String getActivityDiscountMsg()
		{
			return ActivityDiscountMsg;
		}

		public void setActivityDiscountMsg(String ActivityDiscountMsg)
		{
			this.ActivityDiscountMsg = ActivityDiscountMsg;
		}

		public String getDiscountMsg()
		{
			return DiscountMsg;
		}

		public void setDiscountMsg(String DiscountMsg)
		{
			this.DiscountMsg = DiscountMsg;
		}

		public boolean isIsCollect()
		{
			return IsCollect;
		}

		public void setIsCollect(boolean IsCollect)
		{
			this.IsCollect = IsCollect;
		}

		public int getShopID()
		{
			return ShopID;
		}

		public void setShopID(int ShopID)
		{
			this.ShopID = ShopID;
		}

		public String getShopName()
		{
			return ShopName;
		}

		public void setShopName(String ShopName)
		{
			this.ShopName = ShopName;
		}

		public int getGoodsNumber()
		{
			return GoodsNumber;
		}

		public void setGoodsNumber(int GoodsNumber)
		{
			this.GoodsNumber = GoodsNumber;
		}

		public String getPromo()
		{
			return promo;
		}

		public void setPromo(String promo)
		{
			this.promo = promo;
		}

		public String getPromoEndTime()
		{
			return PromoEndTime;
		}

		public void setPromoEndTime(String PromoEndTime)
		{
			this.PromoEndTime = PromoEndTime;
		}

		public String getPromoBeginTime()
		{
			return PromoBeginTime;
		}

		public void setPromoBeginTime(String PromoBeginTime)
		{
			this.PromoBeginTime = PromoBeginTime;
		}

		public List<DetailsBean> getDetails()
		{
			return Details;
		}

		public void setDetails(List<DetailsBean> Details)
		{
			this.Details = Details;
		}

		public List<CommentsBean> getComments()
		{
			return Comments;
		}

		public void setComments(List<CommentsBean> Comments)
		{
			this.Comments = Comments;
		}

		/**
		 * One price entry inside a DataBean. The int Color and Size sit beside the string
		 * GoodsColor and GoodsSize. Both forms are stored separately, and neither is derived from
		 * the other.
		 */
		public static class DetailsBean
		{
			/**
			 * MarketPrice, GoodPrice and OriginalPrice are three independent doubles. Nothing
			 * enforces any order among them, and all three read 0.0 until set.
			 */
			private double MarketPrice;
			/**
			 * An int count defaulting to 0. The setter accepts any value, negatives included.
			 */
			private int Count;
			private double GoodPrice;
			private double OriginalPrice;
			private int Color;
			private int Size;
			private String GoodsColor;
			private String GoodsSize;
			private double PVValue;
			/**
			 * Defaults to 0 until set, so a 0 read back cannot be told apart from an unset ID.
			 */
			private int GoodsOnlineDetailsID;
			private String Thumbnail;
			/**
			 * These two fields are set on their own and are not filled from the DataBean fields
			 * with the same names.
			 */
			private double TicketDenomination;
			private double TicketUseMoney;

			public double getTicketUseMoney() {
				return TicketUseMoney;
			}

			public void setTicketUseMoney(double ticketUseMoney) {
				TicketUseMoney = ticketUseMoney;
			}

			public double getTicketDenomination() {
				return TicketDenomination;
			}

			public void setTicketDenomination(double ticketDenomination) {
				TicketDenomination = ticketDenomination;
			}

			public double getMarketPrice()
			{
				return MarketPrice;
			}

			public void setMarketPrice(double marketPrice)
			{
				MarketPrice = marketPrice;
			}

			public int getCount()
			{
				return Count;
			}

			public void setCount(int Count)
			{
				this.Count = Count;
			}

			public double getGoodPrice()
			{
				return GoodPrice;
			}

			public void setGoodPrice(double GoodPrice)
			{
				this.GoodPrice = GoodPrice;
			}

			public double getOriginalPrice()
			{
				return OriginalPrice;
			}

			public void setOriginalPrice(double OriginalPrice)
			{
				this.OriginalPrice = OriginalPrice;
			}

			public int getColor()
			{
				return Color;
			}

			public void setColor(int Color)
			{
				this.Color = Color;
			}

			public int getSize()
			{
				return Size;
			}

			public void setSize(int Size)
			{
				this.Size = Size;
			}

			public String getGoodsColor()
			{
				return GoodsColor;
			}

			public void setGoodsColor(String GoodsColor)
			{
				this.GoodsColor = GoodsColor;
			}

			public String getGoodsSize()
			{
				return GoodsSize;
			}

			public void setGoodsSize(String GoodsSize)
			{
				this.GoodsSize = GoodsSize;
			}

			public double getPVValue()
			{
				return PVValue;
			}

			public void setPVValue(double PVValue)
			{
				this.PVValue = PVValue;
			}

			public int getGoodsOnlineDetailsID()
			{
				return GoodsOnlineDetailsID;
			}

			public void setGoodsOnlineDetailsID(int GoodsOnlineDetailsID)
			{
				this.GoodsOnlineDetailsID = GoodsOnlineDetailsID;
			}

			/**
			 * Null until setThumbnail is called.
			 */
			public String getThumbnail(){
				return Thumbnail;
			}
			public void setThumbnail(String thumbnail){
				this.Thumbnail=thumbnail;
			}
		}

		/**
		 * One review row. CommentCount is held on each row rather than on the parent, so separate
		 * rows can carry different values.
		 */
		public static class CommentsBean
		{

			private int CommentCount;
			private String CommentCustName;
			/**
			 * Any int is accepted, because the setter does no range check.
			 */
			private int CommentGrade;
			private String CommentContent;
			/**
			 * The date is kept as an unparsed string.
			 */
			private String CommentDate;
			/**
			 * CommentColor and CommentSize are plain strings. They are not linked to the int Color
			 * and Size of any DetailsBean.
			 */
			private String CommentColor;
			private String CommentSize;

			public int getCommentCount()
			{
				return CommentCount;
			}

			public void setCommentCount(int CommentCount)
			{
				this.CommentCount = CommentCount;
			}

			public String getCommentCustName()
			{
				return CommentCustName;
			}

			public void setCommentCustName(String CommentCustName)
			{
				this.CommentCustName = CommentCustName;
			}

			public int getCommentGrade()
			{
				return CommentGrade;
			}

			public void setCommentGrade(int CommentGrade)
			{
				this.CommentGrade = CommentGrade;
			}

			public String getCommentContent()
			{
				return CommentContent;
			}

			public void setCommentContent(String CommentContent)
			{
				this.CommentContent = CommentContent;
			}

			public String getCommentDate()
			{
				return CommentDate;
			}

			public void setCommentDate(String CommentDate)
			{
				this.CommentDate = CommentDate;
			}

			public String getCommentColor()
			{
				return CommentColor;
			}

			public void setCommentColor(String CommentColor)
			{
				this.CommentColor = CommentColor;
			}

			public String getCommentSize()
			{
				return CommentSize;
			}

			public void setCommentSize(String CommentSize)
			{
				this.CommentSize = CommentSize;
			}
		}
	}
}
