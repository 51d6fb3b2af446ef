/*
 * Lists announcement audio files by their file name and reports a tapped one back to the host.
 * Each list entry is a server-relative path: getAnnouncementName keeps only its last path segment
 * for display, and a click sends that name along with the full address made from
 * ApiConstant.Domain_Url and the path to the AnnouncementAdapterCommunicator.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;

import java.util.ArrayList;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.MyViewholder>
{
	private Context mContext;
	private ArrayList<String> mSongList;
	private AnnouncementAdapterCommunicator announcementAdapterCommunicator;

	public interface AnnouncementAdapterCommunicator
	{
		/**
		 * Receives the display name and the full address of the chosen audio file.
		 */
		void onSelelectedAnnouncement(String songname,String songpath);
	}

	public AnnouncementAdapter(Context mContext, ArrayList<String> mSongList,AnnouncementAdapterCommunicator announcementAdapterCommunicator)
	{
		this.mContext=mContext;
		this.mSongList=mSongList;
		this.announcementAdapterCommunicator=announcementAdapterCommunicator;
	}

	@Override
	public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view= LayoutInflater.from(mContext).inflate(R.layout.single_item_announcement_song_list,parent,false);
		return new MyViewholder(view);
	}

	@Override
	public void onBindViewHolder(MyViewholder holder, final int position)
	{
		holder.mTxtSong.setText(getAnnouncementName(mSongList.get(position)));

		holder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				announcementAdapterCommunicator.onSelelectedAnnouncement(getAnnouncementName(mSongList.get(position)),ApiConstant.Domain_Url+mSongList.get(position));
			}
		});
	}

	/**
	 * Splits on "/" and keeps the last piece, for example "media/audio/bell.mp3" gives "bell.mp3",
	 * a path with no "/" comes back whole, and trailing empty pieces are dropped by String.split,
	 * so "media/audio/" gives "audio".
	 */
	public String getAnnouncementName(String mSongList)
	{
		String audioname="";
		String[] AudioName=mSongList.split("/");

		audioname=AudioName[AudioName.length-1];
		return audioname;
	}

	@Override
	public int getItemCount()
	{
		return mSongList.size();
	}

	public class MyViewholder extends RecyclerView.ViewHolder
	{
		TextView mTxtSong;
		public MyViewholder(View itemView) 
		{
			super(itemView);
			mTxtSong= (TextView) itemView.findViewById(R.id.txt_song);
		}
	}


}
